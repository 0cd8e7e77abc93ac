/*
 * Holds the onboarding screen state; page counts from 1, and checkList holds one flag per tag,
 * matched by index to tagsList.
 */
package app.onboarding3

import com.jalrevex.common_functions.airship.data.entities.NotificationInfoTagEntity

data class UIState(
    val page: Int,
    val editionSelect: String,
    val editions: List<String>,
    val tagsList: List<NotificationInfoTagEntity>,
    val checkList: List<Boolean>,
    val showPushDialog: Boolean,
)
