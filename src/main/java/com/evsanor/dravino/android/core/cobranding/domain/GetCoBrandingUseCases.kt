package com.evsanor.dravino.android.core.cobranding.domain

import apicall.ApiCallResult
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.cobranding.domain.exception.HotSpotNotEnabledException
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import resultcalls.ResultCall

/**
 * Each call reaches the repository only while the hotzone controller reports enabled.
 */
class GetCoBrandingUseCases(
    private val coBrandingConfigurationRepository: CoBrandingConfigurationRepository,
    private val hotzoneController: HotzoneController
) {
    suspend fun getCoBrandingConfiguration(): ApiCallResult {
        // isEnabled is read on every call, so a change applies to the next request.
        return if(hotzoneController.isEnabled()){
            coBrandingConfigurationRepository.getCoBrandingConfiguration()
        }else{
            // Hands back a failed result instead of calling the repository
            ResultCall(Result.failure<Any>(HotSpotNotEnabledException()), 5)
        }
    }

    suspend fun getNotificationTitles(): ApiCallResult {
        return if(hotzoneController.isEnabled()){
            coBrandingConfigurationRepository.getNotificationTitles()
        }else{
            // Same failure as getCoBrandingConfiguration, so callers handle both disabled cases
            // alike.
            ResultCall(Result.failure<Any>(HotSpotNotEnabledException()), 5)
        }
    }
}
