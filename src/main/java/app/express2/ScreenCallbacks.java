/*
 * A no-argument callback bound to a ContentViewModel, whose kind picks an action and which returns
 * Unit. Kind 0 calls the messaging helper on pushClient and then stops TTS tracking. Kind 1 and
 * any unlisted kind navigate right to left, and kinds 2 and 4 both open subscriptions. Kind 3
 * rewrites the ExpressPreviewUiState through a compare-and-set loop and then queues a pending TTS
 * action.
 */
package app.express2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.auth.LazyInitializer;

import app.billing2.BlockingFeatureConfig;

import app.news.ui.AppUiUtils;

public final class ScreenCallbacks implements Function0 {
    public final int ddLibVersions;
    public final ContentViewModel name;

    public ScreenCallbacks(ContentViewModel contentViewModel, int kind) {
        this.ddLibVersions = kind;
        this.name = contentViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.ddLibVersions) {
            case 0:
                // Passes two nulls and the value 5 along with pushClient. TTS tracking stops only
                // after this call returns.
                com.google.firebase.messaging.x_2.f0(this.name.pushClient, null, null, 5);
                this.name.ttsController.stopTracking();
                break;
            case 1:
                AppUiUtils.navigateRightLeft(this.name.getNavigationManager());
                break;
            case 2:
                this.name.openSubscriptions();
                break;
            case 3:
                {
                    ContentViewModel viewModel = this.name;
                    MutableStateFlow stateFlow;
                    ExpressPreviewUiState value;
                    // Each attempt copies the value it read, keeping loading, error, content,
                    // paywall, logged and refresh id. It sets the sixth field to false and
                    // supplies a new BlockingFeatureConfig. If uiState changed between getValue
                    // and compareAndSet, the swap fails and the loop retries on the newer value.
                    do {
                        stateFlow = viewModel.uiState;
                    } while (!stateFlow.compareAndSet(value = (ExpressPreviewUiState) stateFlow.getValue(),
                            value.copy(value.isLoading(), value.isError(), value.getContent(), value.getPaywall(), value.isLogged(), false,
                            new BlockingFeatureConfig(), value.getRefreshId())));
                    // Queued only after the state swap succeeds.
                    viewModel.ttsController.setPendingAction(new LazyInitializer(12));
                    break;
                }
            case 4:
                this.name.openSubscriptions();
                break;
            default:
                AppUiUtils.navigateRightLeft(this.name.getNavigationManager());
                break;
        }
        return Unit.INSTANCE;
    }
}
