/*
 * Callback set for account-manager events: configuration, provider registration, auth results,
 * login, logout, account state changes and a free-form verbose message.
 */
package com.nordetor.prisauseraccountsdk.user_account.logs

import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.nordetor.prisauseraccountsdk.user_account.AccountState

interface Logger {
    /**
     * Tags which flow a login error came from, and UNKNOWN is the default when a caller passes
     * none.
     */
    enum class InternalProcess { Login, Register, Activation, RecoverEmail, UNKNOWN }

    fun onAccountManagerConfigured(configuration: AccountManagerConfiguration)
    fun onAccountManagerAuthServicesRegistered(authProviders: List<AuthProvider<*>>)
    fun onHandleAuthResult(resultCode: Int, data: Any?)
    fun onLoggingIn(input: InputAuthProvider)
    fun onLaunchLoginActivity()
    fun onLoginError(ex: Throwable, internalProcess: InternalProcess = InternalProcess.UNKNOWN)
    fun onLogOut()
    fun onAccountStateUpdated(newAccountState: AccountState, oldAccountState: AccountState)

    fun vervose(message: String)
}

/**
 * Sends the throwable to every logger registered in Loggers, tagged UNKNOWN through the interface
 * default.
 */
fun Throwable.logAsError() {
    Loggers.onLoginError(this)
}
