package com.evsanor.dravino.android.core.cobranding.data

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity

import kotlinx.coroutines.flow.Flow

/**
 * Supplies co-branding configuration and notification titles, each each a flow of one result from
 * a suspending call.
 */
interface CoBrandingConfigurationRepository {
    suspend fun getCoBrandingConfiguration(): Flow<Result<CoBrandingConfigurationEntity>>

    suspend fun getNotificationTitles(): Flow<Result<NotificationTitlesEntity>>
}
