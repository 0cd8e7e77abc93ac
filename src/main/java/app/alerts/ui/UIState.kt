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
    val tagsList: List<NotificationInfoTagEntity>
)
