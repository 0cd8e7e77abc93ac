/*
 * Fetches the co-branding configuration and the notification titles from the online-services host.
 * Each public method builds the endpoint URL from the configured host plus a fixed path, then
 * reads an access token from the provider. It runs the Retrofit call inside safeApiCallFlow and
 * returns that call's result.
 */
package com.evsanor.dravino.android.core.cobranding.data.datasource

import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCallFlow

class CoBrandingConfigurationRemoteDataSource internal constructor(
    private val coBrandingConfigurationServices: CoBrandingConfigurationServices,
    private val onlineServicesAccessTokenProvider: OnlineServicesAccessTokenProvider
) {

    suspend fun getCoBrandingConfiguration() =
        safeApiCallFlow {
            coBrandingConfigurationServices.getCoBranding(
                url = getBaseUrl(CO_BRANDING_PATH),
                accessToken = onlineServicesAccessTokenProvider.getAccessToken()
            )
        }

    suspend fun getNotificationTitles() =
        safeApiCallFlow {
            coBrandingConfigurationServices.getNotificationTitles(
                url = getBaseUrl(GET_NOTIFICATION),
                accessToken = onlineServicesAccessTokenProvider.getAccessToken()
            )
        }

    /**
     * Joins host and path with no separator, so the configured host must end with a slash for
     * these paths to join correctly; a null host leaves only the bare path.
     */
    private fun getBaseUrl(path: String): String {
        return "${ResourceUrl.ONLINE_SERVICES.url.orEmpty()}$path"
    }

    private companion object {
        private const val CO_BRANDING_PATH = "SponsorshipManager/GetCobranding"
        private const val GET_NOTIFICATION = "SponsorshipManager/GetNotificationTitles"
    }
}
