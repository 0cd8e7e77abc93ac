/*
 * Handles a login click on the registration screen by posting LoginMarcadoEvent.UserRegisterInit
 * to AccountManager, then clearing errors.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent

private class RegistrationScreenContentLoginClick(
    private val clearErrors: () -> Unit,
    private val onLoginClick: () -> Unit
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() {
        AccountManager.postMarcadoEvent(LoginMarcadoEvent.UserRegisterInit)
        clearErrors.invoke()
        // The login callback runs last, after errors are cleared.
        onLoginClick.invoke()
    }
}
