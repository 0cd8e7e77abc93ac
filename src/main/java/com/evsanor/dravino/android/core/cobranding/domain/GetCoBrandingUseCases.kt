/*
 * Puts the co-branding repository behind the hotzone controller. Each method either passes on the
 * repository's flow or returns a one-item flow holding a HotSpotNotEnabledException failure.
 * Callers get a Flow of Result in both cases and must handle the failure value, since no exception
 * is thrown.
 */
package com.evsanor.dravino.android.core.cobranding.domain

import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.cobranding.domain.exception.HotSpotNotEnabledException
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity

class GetCoBrandingUseCases(
    private val coBrandingConfigurationRepository: CoBrandingConfigurationRepository,
    private val hotzoneController: HotzoneController
) {
    suspend fun getCoBrandingConfiguration(): Flow<Result<CoBrandingConfigurationEntity>> {
        // The check runs when this method is called, not when the returned flow is collected. A
        // later change in the hotzone state does not affect a flow already handed out.
        return if(hotzoneController.isEnabled()){
            coBrandingConfigurationRepository.getCoBrandingConfiguration()
        }else{
            // Hands back a failed result instead of calling the repository
            flowOf(Result.failure(HotSpotNotEnabledException()))
        }
    }

    suspend fun getNotificationTitles(): Flow<Result<NotificationTitlesEntity>> {
        return if(hotzoneController.isEnabled()){
            coBrandingConfigurationRepository.getNotificationTitles()
        }else{
            flowOf(Result.failure(HotSpotNotEnabledException()))
        }
    }
}
