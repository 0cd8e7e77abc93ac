package app.notify

import app.ui.model.ListCardItem

/**
 * position defaults to 0; every other field must be supplied.
 */
data class UIState(
    val newsList: List<ListCardItem>,
    val position: Int = 0,
    val isFollowingTag: Boolean,
    val isLoading: Boolean,
    val isAuthor: Boolean,
    val nameTag: String,
    val imageTag: String?,
    val tagUrl: String,
    val showNotificationModal: Boolean,
    val showNeedLoginToast: Boolean,
)
