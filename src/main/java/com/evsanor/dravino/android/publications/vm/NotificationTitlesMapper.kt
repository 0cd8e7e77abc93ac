/*
 * Converts a notification titles entity into its presentation item, passing all conversion to
 * NotificationTitlesItem.fromEntity; the class holds no state.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem

internal class NotificationTitlesMapper {
    suspend fun map(entity: NotificationTitlesEntity): NotificationTitlesItem {
        return NotificationTitlesItem.fromEntity(entity)
    }
}
