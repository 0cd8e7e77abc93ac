/*
 * Declares the Retrofit calls that create, edit and link users. All of them POST to one shared
 * path and differ only in the operation@serv query value, and each sends a ProSerPayload as the
 * JSON body.
 */
package com.nordetor.prisauseraccountsdk.user_registration.data.sources

import com.google.gson.JsonElement
import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.UserDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface RegisterUserEndpoint : RestApi {

    /**
     * The answer comes back as an untyped JsonElement, so any parsing is left to the caller.
     */
    @POST("app/mobileService.php")
    suspend fun registerUser(
        @Query(value = "operation@serv") operation: String = "userAdd",
        @Body body: ProSerPayload
    ): JsonElement

    /**
     * Unlike the other calls, this one is parsed by the converter into a typed ProserResponseDto
     * that holds a UserDto.
     */
    @POST("app/mobileService.php")
    suspend fun modifyUser(
        @Query(value = "operation@serv") operation: String = "userModify",
        @Body body: ProSerPayload
    ): ProserResponseDto<UserDto>

    @POST("app/mobileService.php")
    suspend fun registerSocialNetworkUser(
        @Query(value = "operation@serv") operation: String = "userAddRS",
        @Body body: ProSerPayload
    ): JsonElement

    @POST("app/mobileService.php")
    suspend fun attachSocialNetworkUser(
        @Query(value = "operation@serv") operation: String = "userAttachRS",
        @Body body: ProSerPayload
    ): JsonElement

}
