/*
 * Retrofit interface for the two activation calls, both POSTed to one PHP endpoint with a
 * ProSerPayload body.
 */
package com.nordetor.prisauseraccountsdk.user_activation.data.sources

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ActivationUserEndpoint: RestApi {
    /**
     * Both methods share this path, and only the "operation@serv" query value, defaulted per
     * method, picks the server operation. Overriding it sends the body to another operation.
     */
    @POST("app/mobileService.php")
    suspend fun activateUserEmail(@Query("operation@serv") operation: String = "userActivate", @Body body: ProSerPayload): ProserResponseDto<Output>

    @POST("app/mobileService.php")
    suspend fun sendActivationEmail(@Query("operation@serv") operation: String = "sendMailActivate", @Body body: ProSerPayload): ProserResponseDto<Unit>
}
