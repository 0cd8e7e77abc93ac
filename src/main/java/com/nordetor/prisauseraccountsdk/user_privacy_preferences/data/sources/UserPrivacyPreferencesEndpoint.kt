package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos.PrivacyPreferencesDTO
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2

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
