/*
 * A no-argument callback bound to an ExpressDetailViewModel, whose kind picks what invoke does.
 * Kind 0 stops TTS tracking, and kinds 1 and 2 both apply the right-to-left transition. Kind 3
 * opens the subscriptions landing route, and kind 4 closes TTS access in the UI state and then
 * queues a pending TTS action. Kind 5 resets the state and opens readlater, and any other kind
 * only resets the state. Every branch returns Unit.
 */
package app.express2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.auth.LazyInitializer;

import app.billing2.BlockingFeatureConfig;

import app.navigation.NavCommand;

import app.news.ui.AppUiUtils;

import androidx.core.os.BundleKt;

import kotlin.text.StringsKt;

public final class ScreenActions implements Function0 {
    public final int kind;
    public final ExpressDetailViewModel owner;

    public ScreenActions(ExpressDetailViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.ttsController.stopTracking();
                return Unit.INSTANCE;
            case 1:
                AppUiUtils.applyRightLeftTransition(this.owner.navigationManager);
                return Unit.INSTANCE;
            case 2:
                AppUiUtils.applyRightLeftTransition(this.owner.navigationManager);
                return Unit.INSTANCE;
            case 3:
                // The placeholder is replaced literally and case-sensitively, so
                // "/subscriptions/{type_landing}" becomes "/subscriptions/landing". The route is
                // sent with an empty bundle and the value 6.
                AppUiUtils.navigateWithTransition(null, new NavCommand(StringsKt.replace("/subscriptions/{type_landing}", "{type_landing}", "landing", false), BundleKt.bundleOf(new Pair[0])), this.owner.navigationManager, 6);
                return Unit.INSTANCE;
            case 4:
                {
                    ExpressDetailViewModel viewModel = this.owner;
                    MutableStateFlow stateFlow;
                    Object value;
                    // Reads uiState and tries compareAndSet with withTtsAccessClosed() applied to
                    // the same read value. If another writer changed the state in between, the
                    // loop rereads and retries, so neither update is lost.
                    do {
                        stateFlow = viewModel.uiState;
                    } while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                            ((ExpressDetailUiState) value).withTtsAccessClosed()));
                    // Runs only after the state swap has succeeded, so the pending action is
                    // queued once TTS access is already marked closed.
                    viewModel.ttsController.setPendingAction(new LazyInitializer(12));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    ExpressDetailViewModel viewModel = this.owner;
                    // Resets the state before navigating, so readlater opens with the view model
                    // already cleared.
                    viewModel.resetUiState();
                    AppUiUtils.navigateWithTransition(null, new NavCommand("readlater", BundleKt.bundleOf(new Pair[0])), viewModel.navigationManager, 6);
                    return Unit.INSTANCE;
                }
            default:
                this.owner.resetUiState();
                return Unit.INSTANCE;
        }
    }
}
