package com.evsanor.dravino.android.core.cobranding.data.api

import com.evsanor.dravino.android.core.cobranding.data.model.CoBrandingConfigurationDto
import com.evsanor.dravino.android.core.cobranding.data.model.NotificationTitlesDto

import retrofit2.http.GET as f_2
import retrofit2.Response as q0_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y_2

/**
 * Both calls get the full endpoint address from the caller, not a fixed path, plus the token sent
 * as "accessToken".
 */
interface CoBrandingConfigurationServices {

    @f_2
    suspend fun getCoBranding(
        @y_2 url: String,
        @t_2("accessToken") accessToken: String,
    ): q0_2<CoBrandingConfigurationDto>

    @f_2
    suspend fun getNotificationTitles(
        @y_2 url: String,
        @t_2("accessToken") accessToken: String,
    ): q0_2<NotificationTitlesDto>

}
