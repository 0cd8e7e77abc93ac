/*
 * Performs the recover-password request through the endpoint that RestApiBase is typed with. It is
 * built from a base URL, API token and user agent. sendRecoverMail packs its arguments into a
 * ProSerPayload and posts it with the operation as a query value. It returns the raw response DTO
 * for the caller to convert.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.data.rest

import com.nordetor.prisauseraccountsdk.common.data.dto.ProserResponseDto
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApiBase
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_recover_password.domain.RecoverPasswordApiCall

internal class RecoverPasswordApiCallImpl(
    baseUrl: String,
    nordetorApiToken: String,
    userAgent: String,
) : RestApiBase<RecoverPasswordEndPoint>(baseUrl, nordetorApiToken, userAgent), RecoverPasswordApiCall {

    override fun getApiEndpointClass(): Class<RecoverPasswordEndPoint> {
        return RecoverPasswordEndPoint::class.java
    }

    override suspend fun sendRecoverMail(
        email: String,
        operation: String,
        language: String,
        portal: String,
        fieldToken: String,
        securityToken: String,
        versionApp: String
    ): ProserResponseDto<String> {
        // The two unnamed arguments are empty strings placed by position after versionApp. If
        // ProSerPayload's parameter order changes, they land in different fields.
        return retrofitAPI.sendMail(
            operation,
            ProSerPayload(
                securityToken = securityToken,
                portal = portal,
                fieldToken = fieldToken,
                versionApp = versionApp,
                "",
                "",
                email = email,
                language = language,
            )
        )
    }

}
