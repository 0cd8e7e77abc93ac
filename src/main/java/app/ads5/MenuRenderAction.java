/*
 * One class serves two deferred calls, and which constructor ran picks between them. A String
 * payload replays StepperViews.StepLabel, and a Function2 payload replays
 * OnboardingScreensKt.onboardingSlogans, both with the same Modifier. kind records the choice and
 * invoke branches on it.
 */
package app.ads5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuRenderAction implements Function2 {
    public final int kind;
    public final androidx.compose.ui.Modifier owner;
    /**
     * Its runtime type must match kind, String for 0 and Function2 for 1, because invoke casts it
     * without a check. The field is final and only the two constructors set it, so the pairing
     * holds.
     */
    public final Object payload;
    public final int startIndex;
    public final int endIndex;

    public MenuRenderAction(androidx.compose.ui.Modifier modifier, String label,
            int startIndex, int endIndex) {
        this.kind = 0;
        this.startIndex = startIndex;
        this.payload = label;
        this.owner = modifier;
        this.endIndex = endIndex;
    }

    public MenuRenderAction(androidx.compose.ui.Modifier modifier, Function2 function2,
            int startIndex, int endIndex) {
        this.owner = modifier;
        this.payload = function2;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.kind = 1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0: {
                // In this branch the two ints swap roles: endIndex with bit 0 set becomes the
                // flags, and startIndex goes in before them. For example, an endIndex of 4 gives
                // flags from 5.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.endIndex | 1);
                StepperViews.StepLabel(this.owner, (String) this.payload, composer, this.startIndex, changed);
                break;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
                Function2 function2 = (Function2) this.payload;
                OnboardingScreensKt.onboardingSlogans(this.owner, function2, composer, changed, this.endIndex);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
