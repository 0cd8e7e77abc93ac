/*
 * No-argument callback bound to a NewsListViewModel whose actionId picks the action on each call:
 * navigation transition, dismissing the notification modal or login toast, or flipping the
 * tag-following flag in the UI state. Every branch returns Unit, so it is used only for side
 * effects; BooleanAction wraps it to run only on true.
 */
package app.notify;

import androidx.core.app.NotificationManagerCompat;

import app.news.ui.AppUiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SettingsAction implements Function0 {
    public final int actionId;
    public final NewsListViewModel viewModel;

    public SettingsAction(NewsListViewModel newsListViewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = newsListViewModel;
    }

    @Override
    public final Object invoke() {
        // Ids 0 and 1 navigate, 2 and 3 dismiss the notification modal, 4 dismisses the login
        // toast; any other id falls through to the follow toggle.
        switch (this.actionId) {
            case 0:
                NewsListViewModel newsListViewModel = this.viewModel;
                AppUiUtils.applyRightLeftTransition(newsListViewModel.getNavigationManager());
                return Unit.INSTANCE;
            case 1:
                AppUiUtils.applyRightLeftTransition(this.viewModel.getNavigationManager());
                return Unit.INSTANCE;
            case 2:
                this.viewModel.dismissNotificationModal();
                return Unit.INSTANCE;
            case 3:
                this.viewModel.dismissNotificationModal();
                return Unit.INSTANCE;
            case 4:
                this.viewModel.dismissLoginToast();
                return Unit.INSTANCE;
            default:
                NewsListViewModel newsListViewModel2 = this.viewModel;
                // Toggles the followed state, retrying until the state update is applied atomically.
                while (true) {
                    MutableStateFlow mutableStateFlow = newsListViewModel2.get_uiState();
                    Object value = mutableStateFlow.getValue();
                    UIState uiState = (UIState) value;
                    boolean showTemporalNotifications = false;
                    // The flag is true only when system notifications are off and the tag is about
                    // to be followed: notifications off and not following yields following true
                    // with the flag true, while unfollowing clears it.
                    if (!NotificationManagerCompat.from(newsListViewModel2.getLocalStore().getContext()).areNotificationsEnabled() && !uiState.isFollowingTag()) {
                        showTemporalNotifications = true;
                    }
                    // compareAndSet succeeds only if the flow still holds the value read above; if
                    // another update slipped in, the loop rereads and recomputes, copying every
                    // other field unchanged.
                    if (mutableStateFlow.compareAndSet(value, uiState.copy(uiState.getNewsList(), uiState.getPosition(), !uiState.isFollowingTag(), uiState.isLoading(), uiState.isAuthor(), uiState.getNameTag(), uiState.getImageTag(), uiState.getTagUrl(), showTemporalNotifications, uiState.getShowNeedLoginToast()))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
