package app.alerts.ui

import com.jalrevex.common_functions.airship.data.entities.NotificationInfoTagEntity

/**
 * checkList[i] is the checked state of tagsList[i].
 */
data class UIState(
    val isAuthor: Boolean,
    val isCheckNotification: Boolean,
    val isLoading: Boolean ,
    val checkList: List<Boolean>,
    val tagsList: List<NotificationInfoTagEntity>,
    /** The top bar's title of the alert screen ("/alerts/{type}/{tag}"). */
    val title: String = "",
    /** The "notifications are disabled" dialog (go to settings / follow without notification). */
    val showDisabledDialog: Boolean = false,
    /** The notice asking for the notification permission over the list. */
    val showPermissionNotice: Boolean = false,
)
