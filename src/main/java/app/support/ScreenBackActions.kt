package app.support

import app.news.ui.AppUiUtils
import app.notifications2.NotificationsViewModel
import feed.ReadLaterViewModel

/** The notification settings screen's back: right-to-left transition. */
fun NotificationsViewModel.navigateBack() {
    AppUiUtils.applyRightLeftTransition(navigationManager)
}

/** The read-later list's back: right-to-left transition. */
fun ReadLaterViewModel.navigateBack() {
    AppUiUtils.applyRightLeftTransition(navigationManager)
}
