package com.nordetor.prisauseraccountsdk.user_reset_password.data.sources

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2

internal interface ResetPasswordEndPoint : RestApi {
    /**
     * The operation defaults to "updatePassword", so callers pass only the body.
     */
    @o_2("app/mobileService.php")
    suspend fun updatePassword(
        @t_2("operation@serv") operation: String = "updatePassword",
        @a_2 body: ProSerPayload
    ): ProserResponseDto<Unit>
}
