package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos.PrivacyPreferencesDTO
import g70.a_2
import g70.o_2
import g70.t_2

internal interface UserPrivacyPreferencesEndpoint : RestApi {
    /**
     * Every operation shares this one path, and the operation value chooses the service.
     */
    @o_2("app/mobileService.php")
    suspend fun getUserPrivacyPreferences(
        @t_2("operation@serv") operation: String = "getPreferencias",
        @a_2 body: ProSerPayload
    ): ProserResponseDto<PrivacyPreferencesDTO>
}
