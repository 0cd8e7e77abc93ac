/*
 * Immutable snapshot of the notifications screen, where checkList holds one flag per tagsList
 * entry in the same order and userLevel starts as unlogged.
 */
package app.notifications2

import app.content.model2.UserTier
import com.jalrevex.common_functions.airship.data.entities.NotificationInfoTagEntity

data class UIState(
    val isCheckNotification: Boolean = false,
    val isUserLogged: Boolean = false,
    val checkList: List<Boolean> = emptyList(),
    val userLevel: UserTier = UserTier.UNLOGGED,
    val tagsList: List<NotificationInfoTagEntity> = emptyList()
)
