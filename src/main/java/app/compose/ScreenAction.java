/*
 * Serves as one no-argument callback type for many landing screen actions, with kind choosing the
 * effect on the shared LandingViewModel. Kinds 0, 1, 3, 4 and 7 go back through
 * navigateBackUnlessLinking, and 2, 6 and 10 launch an UpdateLinkStatusContinuation on the view
 * model's dispatcher. Kinds 5, 8 and 9 apply the right-to-left transition through the navigation
 * manager. Any other kind resets the landing step to the one held in the current UI state.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

import app.news.ui.AppUiUtils;

public final class ScreenAction implements Function0<Unit> {

    public final int kind;
    public final LandingViewModel viewModel;

    public ScreenAction(LandingViewModel subscriptionViewModel, int i) {
        this.kind = i;
        this.viewModel = subscriptionViewModel;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            // Kinds with identical bodies are still separate numbers, so changing one case affects
            // only the callers constructed with that kind.
            case 0:
                this.viewModel.navigateBackUnlessLinking();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.navigateBackUnlessLinking();
                return Unit.INSTANCE;
            case 2:
                LandingViewModel subscriptionViewModel = this.viewModel;
                // Each call builds a new UpdateLinkStatusContinuation for this view model, with
                // null as its second argument.
                subscriptionViewModel.launchInScope(
                        subscriptionViewModel.dispatcher,
                        new UpdateLinkStatusContinuation(subscriptionViewModel, null)
                );
                return Unit.INSTANCE;
            case 3:
                this.viewModel.navigateBackUnlessLinking();
                return Unit.INSTANCE;
            case 4:
                this.viewModel.navigateBackUnlessLinking();
                return Unit.INSTANCE;
            case 5:
                AppUiUtils.applyRightLeftTransition(this.viewModel.getNavigationManager());
                return Unit.INSTANCE;
            case 6:
                LandingViewModel subscriptionViewModel2 = this.viewModel;
                subscriptionViewModel2.launchInScope(
                        subscriptionViewModel2.dispatcher,
                        new UpdateLinkStatusContinuation(subscriptionViewModel2, null)
                );
                return Unit.INSTANCE;
            case 7:
                this.viewModel.navigateBackUnlessLinking();
                return Unit.INSTANCE;
            case 8:
                AppUiUtils.applyRightLeftTransition(this.viewModel.getNavigationManager());
                return Unit.INSTANCE;
            case 9:
                AppUiUtils.applyRightLeftTransition(this.viewModel.getNavigationManager());
                return Unit.INSTANCE;
            case 10:
                LandingViewModel subscriptionViewModel3 = this.viewModel;
                subscriptionViewModel3.launchInScope(
                        subscriptionViewModel3.dispatcher,
                        new UpdateLinkStatusContinuation(subscriptionViewModel3, null)
                );
                return Unit.INSTANCE;
            default:
                LandingViewModel subscriptionViewModel4 = this.viewModel;
                // Reads the current value at once and assumes getUiStateObservable returns a
                // StateFlow holding a UiState, because otherwise the casts throw
                // ClassCastException. For example, kind 11 re-applies whatever step the state
                // already holds.
                subscriptionViewModel4.setLandingAction(((UiState) ((StateFlow) subscriptionViewModel4.getUiStateObservable()).getValue()).getState());
                return Unit.INSTANCE;
        }
    }
}
