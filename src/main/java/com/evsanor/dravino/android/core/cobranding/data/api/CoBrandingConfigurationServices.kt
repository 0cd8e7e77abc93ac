/*
 * Declares the two Retrofit GET calls for co-branding data. Each takes a full URL built by the
 * caller and sends the access token as the accessToken query parameter. Responses come back
 * wrapped in Response, so callers can inspect the status code.
 */
package com.evsanor.dravino.android.core.cobranding.data.api

import com.evsanor.dravino.android.core.cobranding.data.model.CoBrandingConfigurationDto
import com.evsanor.dravino.android.core.cobranding.data.model.NotificationTitlesDto

import retrofit2.http.GET
import retrofit2.Response
import retrofit2.http.Query
import retrofit2.http.Url

interface CoBrandingConfigurationServices {

    @GET
    suspend fun getCoBranding(
        @Url url: String,
        @Query("accessToken") accessToken: String,
    ): Response<CoBrandingConfigurationDto>

    @GET
    suspend fun getNotificationTitles(
        @Url url: String,
        @Query("accessToken") accessToken: String,
    ): Response<NotificationTitlesDto>

}
