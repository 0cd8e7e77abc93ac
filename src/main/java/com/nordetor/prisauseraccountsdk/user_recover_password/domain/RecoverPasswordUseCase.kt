/*
 * Sends a password recovery mail for an email address and turns the server response into an
 * AuthResult<Unit>. On each call it reads language, portal, field token and app version from
 * AccountManager.configuration. It also derives a security token from the email and the configured
 * private token before calling the API.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.domain

import com.nordetor.prisauseraccountsdk.common.data.adapters.getResult
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.createTokenMd5
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

internal class RecoverPasswordUseCase(
    private val recoverPasswordApiCall: RecoverPasswordApiCall
) {
    suspend operator fun invoke(
        email: String): AuthResult<Unit> {

        val language = AccountManager.configuration.language
        val portal = AccountManager.configuration.portal
        val fieldToken = AccountManager.configuration.fieldToken
        // The token is computed from the email itself, so it differs for each address.
        val securityToken = email.createTokenMd5(AccountManager.configuration.securityPrivateToken)
        val versionApp = AccountManager.configuration.versionApp


        // The operation name is fixed here, and the endpoint sends it as the operation@serv query
        // value.
        return recoverPasswordApiCall.sendRecoverMail(
            operation = "sendMailRecoverPwd",
            email = email,
            fieldToken = fieldToken,
            securityToken = securityToken,
            portal = portal,
            language = language,
            versionApp = versionApp
        ).getResult(true)
    }
}
