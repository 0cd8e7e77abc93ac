/*
 * Declares the Retrofit endpoints used for login. Most of them POST a ProSerPayload to the same
 * relative service path and choose the server operation through the operation@serv query
 * parameter, whose default value is what tells one call from another; their replies come back
 * wrapped in ProserResponseDto. The token exchange instead posts a TokenBody to an absolute URL
 * and returns TokenResponse directly.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.SNTokenDTO
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenBody
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenResponse
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.UserDto

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface LoginEndPoint : RestApi {

    /**
     * Callers normally leave operation at its default, because passing another value sends this
     * body to a different server operation whatever the method is called.
     */
    @POST("app/mobileService.php")
    suspend fun loginByEmail(
        @Query("operation@serv") operation: String = "userLogin",
        @Body body: ProSerPayload
    ): ProserResponseDto<UserDto>

    @POST("app/mobileService.php")
    suspend fun loginBySocialNetwork(
        @Query("operation@serv") operation: String = "userLoginRS",
        @Body body: ProSerPayload
    ): ProserResponseDto<UserDto>

    @POST("app/mobileService.php")
    suspend fun getAccessRightsAndUserType(
        @Query("operation@serv") operation: String = "getAccessRightsAndUserType",
        @Body body: ProSerPayload
    ): ProserResponseDto<Unit>

    @POST("app/mobileService.php")
    suspend fun getArcIdByEmail(
        @Query("operation@serv") operation: String = "getARCIdUser",
        @Body body: ProSerPayload
    ): ProserResponseDto<Unit>

    @POST("app/mobileService.php")
    suspend fun getSocialUserAccessToken(
        @Query("operation@serv") operation: String = "getAccessTokenUser",
        @Body body: ProSerPayload
    ): ProserResponseDto<SNTokenDTO>

    /**
     * An absolute URL in the annotation makes Retrofit ignore the configured base URL, so this
     * call goes to a separate host, and the response body is decoded straight into TokenResponse
     * without the ProserResponseDto envelope.
     */
    @POST("https://api.identity-host.example/identity/public/v1/auth/token")
    suspend fun getLoggedUserAccessToken(@Body body: TokenBody): TokenResponse

    @POST("app/mobileService.php")
    suspend fun getUserById(
        @Query("operation@serv") operation: String = "userGetById",
        @Body body: ProSerPayload
    ): ProserResponseDto<UserDto>
}
