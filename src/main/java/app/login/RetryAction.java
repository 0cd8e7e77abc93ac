package app.login;

import app.news.ui.AppUiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that hands the view model's navigation manager to
 * {@link AppUiUtils#applyRightLeftTransition}; both kinds do the same.
 */
public final class RetryAction implements Function0 {

    public final int kind;
    /**
     * The owner must be non-null, since invoke reads its navigationManager.
     */
    public final PrintedEditionViewModel owner;

    public RetryAction(PrintedEditionViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so the kind passed in never changes the result.
        switch (kind) {
            case 0:
                AppUiUtils.applyRightLeftTransition(owner.getNavigator());
                return Unit.INSTANCE;
            default:
                AppUiUtils.applyRightLeftTransition(owner.getNavigator());
                return Unit.INSTANCE;
        }
    }
}
