/*
 * Fan-out logger: one shared object holds the registered Logger instances and forwards each event
 * to every one of them in the order they were added. Code reports to Loggers without knowing the
 * receivers, and when nothing has been added every call does nothing. The list only changes
 * through add and remove.
 */
package com.nordetor.prisauseraccountsdk.user_account.logs

import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.common.extensions.isNull
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.nordetor.prisauseraccountsdk.user_account.AccountState

object Loggers : Logger {
    /**
     * The order of this list is the order in which loggers receive each event.
     */
    private val loggers = arrayListOf<Logger>()
    fun add(logger: Logger?) {
        // Skips null and loggers already present by equals, so a logger added twice still gets
        // each event once.
        if (logger.isNull().not() && loggers.contains(logger).not()) {
            // The null check above is what lets this non-null assertion pass.
            loggers.add(logger!!)
        }
    }

    override fun onAccountManagerConfigured(configuration: AccountManagerConfiguration) {
        loggers.forEach { it.onAccountManagerConfigured(configuration) }
    }

    override fun onAccountManagerAuthServicesRegistered(authProviders: List<AuthProvider<*>>) {
        loggers.forEach { it.onAccountManagerAuthServicesRegistered(authProviders) }
    }

    override fun onHandleAuthResult(resultCode: Int, data: Any?) {
        loggers.forEach { it.onHandleAuthResult(resultCode, data) }
    }

    override fun onLoggingIn(input: InputAuthProvider) {
        loggers.forEach { it.onLoggingIn(input) }
    }

    override fun onLaunchLoginActivity() {
        loggers.forEach { it.onLaunchLoginActivity() }
    }

    /**
     * Passes the process tag through unchanged, and callers that omit it get UNKNOWN from the
     * interface default.
     */
    override fun onLoginError(ex: Throwable, screen: Logger.InternalProcess) {
        loggers.forEach { it.onLoginError(ex, screen) }
    }

    override fun onLogOut() {
        loggers.forEach { it.onLogOut() }
    }

    override fun onAccountStateUpdated(
        newAccountState: AccountState,
        oldAccountState: AccountState
    ) {
        loggers.forEach { it.onAccountStateUpdated(newAccountState, oldAccountState) }
    }

    /**
     * Removing a logger that was never added leaves the list unchanged.
     */
    fun remove(logger: Logger) {
        loggers.remove(logger)
    }

    override fun vervose(message: String) {
        loggers.forEach { it.vervose(message) }
    }
}
