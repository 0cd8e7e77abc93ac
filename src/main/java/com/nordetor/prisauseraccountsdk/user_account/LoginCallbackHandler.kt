/*
 * A singleton that dispatches events to many listeners. Callers register LoginCallback instances
 * here, and the object then implements LoginCallback itself, so code holding it can raise an event
 * once. Each override forwards that event to every registered callback in registration order.
 */
package com.nordetor.prisauseraccountsdk.user_account

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

object LoginCallbackHandler : LoginCallback {

    /**
     * Listeners are stored in registration order and only change through the register and
     * unregister methods.
     */
    private val loginCallbacks = mutableListOf<LoginCallback>()


    fun registerLoginCallback(callback: LoginCallback) {
        // The contains check uses equals, so registering the same callback twice still delivers
        // each event to it once.
        if (!loginCallbacks.contains(callback)) {
            loginCallbacks.add(callback)
        }
    }
    fun unregisterLoginCallback(callback: LoginCallback) {
        // Removing a callback that was never registered leaves the list unchanged.
        loginCallbacks.remove(callback)
    }

    /**
     * Only the two-argument form is forwarded, and registered callbacks that rely on the default
     * implementation then pass the call on to their one-argument form.
     */
    override fun onLoggedIn(account: AccountState, providerType: AuthProviderType) {
        loginCallbacks.forEach {
            it.onLoggedIn(account, providerType)
        }
    }

    override fun onLoggedOut() {
        loginCallbacks.forEach {
            it.onLoggedOut()
        }
    }

    override fun onGoToHome() {
        loginCallbacks.forEach { it.onGoToHome() }
    }

    override fun onAccountStateChange(state: AccountState) {
        loginCallbacks.forEach {
            it.onAccountStateChange(state)
        }
    }

    override fun onError(error: DomainError) {
        loginCallbacks.forEach {
            it.onError(error)
        }
    }
}
