package com.nordetor.prisauseraccountsdk.user_recover_password.data.rest

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApi
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2

internal interface RecoverPasswordEndPoint: RestApi {

    /**
     * There is one endpoint. The operation value chooses the server action, and the payload
     * carries tokens and mail.
     */
    @o_2("app/mobileService.php")
    suspend fun sendMail(
        @t_2("operation@serv") operation: String,
        @a_2 body: ProSerPayload
    ): ProserResponseDto<String>

}
