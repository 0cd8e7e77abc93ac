/*
 * Open Logger with an empty body for every callback. A subclass overrides only the events it cares
 * about, and the rest are silently dropped. An instance with no overrides records nothing, even
 * when it is added to Loggers.
 */
package com.nordetor.prisauseraccountsdk.user_account.logs

import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.nordetor.prisauseraccountsdk.user_account.AccountState

open class SimpleLogger : Logger {
    override fun onAccountManagerConfigured(configuration: AccountManagerConfiguration) {
    }

    override fun onAccountManagerAuthServicesRegistered(authProviders: List<AuthProvider<*>>) {
    }

    override fun onHandleAuthResult(resultCode: Int, data: Any?) {
    }

    override fun onLoggingIn(input: InputAuthProvider) {
    }

    override fun onLaunchLoginActivity() {
    }

    /**
     * Errors are swallowed here as well, so a subclass must override this to see login failures.
     */
    override fun onLoginError(ex: Throwable, screen: Logger.InternalProcess) {
    }

    override fun onLogOut() {
    }

    override fun onAccountStateUpdated(
        newAccountState: AccountState,
        oldAccountState: AccountState
    ) {
    }

    override fun vervose(message: String) {
    }
}
