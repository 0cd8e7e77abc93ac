/*
 * Sends the password update request to the server and turns every outcome into an
 * AuthResult<Unit>. updatePassword builds a ProSerPayload from its arguments plus the portal and
 * private token read from AccountManager.configuration. It posts the payload through the Retrofit
 * endpoint that RestApiBase supplies and converts the reply with getResult. Thrown exceptions
 * become UnknownError, except cancellation.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.data.sources

import com.nordetor.prisauseraccountsdk.common.data.adapters.getResult
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApiBase
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.createTokenMd5
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_activation.domain.errors.UserNotActivated
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import java.util.concurrent.CancellationException

internal class ResetPasswordApiSource(
    private val baseUrl: String,
    private val nordetorApiToken: String,
    private val userAgent: String
) : RestApiBase<ResetPasswordEndPoint>(
    baseUrl,
    nordetorApiToken,
    userAgent
) {

    override fun getApiEndpointClass(): Class<ResetPasswordEndPoint> =
        ResetPasswordEndPoint::class.java

    suspend fun updatePassword(
        e: String,
        c: String,
        k: String,
        password: String
    ): AuthResult<Unit> {
        return try {
            // securityToken is derived from e with the configured private token, so
            // AccountManager.configuration must already hold the expected token and portal when
            // this runs.
            retrofitAPI.updatePassword(
                body = ProSerPayload(
                    securityToken = e.createTokenMd5(AccountManager.configuration.securityPrivateToken),
                    portal = AccountManager.configuration.portal,
                    fieldToken = "e",
                    e = e,
                    c = c,
                    k = k,
                    password = password
                )
            ).getResult<Unit>().also {
                // A UserNotActivated error is returned early as a new AuthResult.Error wrapping
                // the same error; any other result is returned as getResult produced it.
                if (it is AuthResult.Error && it.error is UserNotActivated) {
                    return AuthResult.Error(it.error)
                }
            }
        } catch (exception: Exception) {
            // Rethrown so coroutine cancellation propagates instead of being reported as
            // UnknownError.
            if (exception is CancellationException) throw exception
            AuthResult.Error(UnknownError(exception))
        }
    }
}
