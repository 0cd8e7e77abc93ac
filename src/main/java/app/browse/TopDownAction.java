/*
 * A no-argument callback that navigates up with the TopDown transition through the view model's
 * navigation manager and returns Unit. Both switch branches do the same thing, so every actionId,
 * 0 or otherwise, gives that result.
 */
package app.browse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.animation.TransitionType;

public final class TopDownAction implements Function0 {
    public final int actionId;
    public final VideoViewModel viewModel;

    public TopDownAction(VideoViewModel videoViewModel, int i) {
        this.actionId = i;
        this.viewModel = videoViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.viewModel.navigationManager.navigateUp(TransitionType.TopDown);
                return Unit.INSTANCE;
            default:
                this.viewModel.navigationManager.navigateUp(TransitionType.TopDown);
                return Unit.INSTANCE;
        }
    }
}
