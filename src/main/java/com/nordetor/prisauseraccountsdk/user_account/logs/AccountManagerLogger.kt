/*
 * Logger that writes each account-manager event to LibLog. Progress events go out at verbose
 * level, and login failures go out at error level with only the throwable.
 */
package com.nordetor.prisauseraccountsdk.user_account.logs

import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.common.logs.LibLog
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.nordetor.prisauseraccountsdk.user_account.AccountState

class AccountManagerLogger : Logger {
    override fun onAccountManagerConfigured(configuration: AccountManagerConfiguration) {
        LibLog.v("AccountManager configured with $configuration")
    }

    override fun onAccountManagerAuthServicesRegistered(authProviders: List<AuthProvider<*>>) {
        // Puts one provider per line, labelled with its Kotlin class simple name, so two providers
        // give two "Provider: ..." lines.
        val formattedOutput = authProviders.joinToString("\n") { authProvider ->
            "Provider: " + authProvider::class.java.kotlin.simpleName
        }
        LibLog.v("Auth Providers assigned:\n$formattedOutput")
    }


    override fun onHandleAuthResult(resultCode: Int, data: Any?) {
        // The braces are printed literally around the interpolated values, so code -1 with no data
        // prints "Handling result {-1, null}".
        LibLog.v("Handling result {$resultCode, $data}")
    }

    override fun onLoggingIn(input: InputAuthProvider) {
        LibLog.v("Logging in with $input")
    }

    override fun onLaunchLoginActivity() {
        LibLog.v("Launching activity")
    }

    /**
     * Logs only the throwable and ignores the process tag, so errors from different flows look the
     * same in the log.
     */
    override fun onLoginError(ex: Throwable, screen: Logger.InternalProcess) {
        LibLog.e(ex)
    }

    override fun onLogOut() {
        LibLog.v("Logged out")
    }

    override fun onAccountStateUpdated(
        newAccountState: AccountState,
        oldAccountState: AccountState
    ) {
        LibLog.v("Updating account state from $oldAccountState to $newAccountState")
    }

    /**
     * Reuses the "Handling result {...}" template from onHandleAuthResult, so free-form messages
     * share that prefix in the log.
     */
    override fun vervose(message: String) {
        LibLog.v("Handling result {$message}")
    }


}
