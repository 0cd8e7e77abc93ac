/*
 * Declares the Retrofit call that posts a ProSerPayload to app/mobileService.php and gets back a
 * ProserResponseDto wrapping PrivacyPreferencesDTO.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos.PrivacyPreferencesDTO
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface UserPrivacyPreferencesEndpoint : RestApi {
    /**
     * The operation query parameter defaults to getPreferencias, so a caller passing only the
     * body, as the API source does, selects that operation.
     */
    @POST("app/mobileService.php")
    suspend fun getUserPrivacyPreferences(
        @Query("operation@serv") operation: String = "getPreferencias",
        @Body body: ProSerPayload
    ): ProserResponseDto<PrivacyPreferencesDTO>
}
