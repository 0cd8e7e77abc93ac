package app.notify

import app.ui.model.ListCardItem as NewsPreview

/**
 * position defaults to 0; every other field must be supplied.
 */
data class UIState(
    val newsList: List<NewsPreview>,
    val position: Int = 0,
    val isFollowingTag: Boolean,
    val isLoading: Boolean,
    val isAuthor: Boolean,
    val nameTag: String,
    val imageTag: String?,
    val tagUrl: String,
    val showNotificationModal: Boolean,
    val showNeedLoginToast: Boolean,
) {
    /** The tag page's top bar title (AppHelpers.notificationsScreen): the tag's or author's name. */
    val title: String get() = nameTag

    /** The "notifications are disabled" dialog, shown when a tag is followed with them off. */
    val showDisabledDialog: Boolean get() = showNotificationModal

    /** The notice that following needs a logged-in user (ContentLambda kind 5). */
    val showPermissionNotice: Boolean get() = showNeedLoginToast
}
