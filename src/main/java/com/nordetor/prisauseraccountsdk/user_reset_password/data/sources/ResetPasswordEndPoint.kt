/*
 * Retrofit interface for the password update call. It is a POST to app/mobileService.php whose
 * operation@serv query defaults to "updatePassword" and whose body is the ProSerPayload, and the
 * reply is parsed as ProserResponseDto<Unit>.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.data.sources

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ResetPasswordEndPoint : RestApi {
    @POST("app/mobileService.php")
    suspend fun updatePassword(
        @Query("operation@serv") operation: String = "updatePassword",
        @Body body: ProSerPayload
    ): ProserResponseDto<Unit>
}
