/*
 * Declares the recover-mail HTTP call: a POST to app/mobileService.php with the operation in the
 * query string and the payload as the request body.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.data.rest

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface RecoverPasswordEndPoint: RestApi {

    /**
     * The query key is literally operation@serv. The server picks the action from this key's
     * value.
     */
    @POST("app/mobileService.php")
    suspend fun sendMail(
        @Query("operation@serv") operation: String,
        @Body body: ProSerPayload
    ): ProserResponseDto<String>

}
