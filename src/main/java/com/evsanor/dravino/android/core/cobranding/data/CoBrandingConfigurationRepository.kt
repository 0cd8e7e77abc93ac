package com.evsanor.dravino.android.core.cobranding.data

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity

import t50.ApiCallResult

/**
 * Supplies co-branding configuration and notification titles, each wrapped in an ApiCallResult by
 * a suspending call.
 */
interface CoBrandingConfigurationRepository {
    suspend fun getCoBrandingConfiguration(): ApiCallResult<CoBrandingConfigurationEntity>

    suspend fun getNotificationTitles(): ApiCallResult<NotificationTitlesEntity>
}
