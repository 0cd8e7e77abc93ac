package com.evsanor.dravino.android.core.cobranding.data.api

import com.evsanor.dravino.android.core.cobranding.data.model.CoBrandingConfigurationDto
import com.evsanor.dravino.android.core.cobranding.data.model.NotificationTitlesDto

import d70.q0_2

import g70.f_2
import g70.t_2
import g70.y_2

/**
 * Both calls get the full endpoint address from the caller, not a fixed path, plus the token sent
 * as "accessToken".
 */
internal interface CoBrandingConfigurationServices {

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
