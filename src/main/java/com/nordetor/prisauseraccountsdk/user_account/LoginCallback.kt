/*
 * Defines the listener contract for login events. The two-argument onLoggedIn forwards by default
 * to the deprecated one-argument form, which does nothing, so implementers who override only the
 * old form are still notified.
 */
package com.nordetor.prisauseraccountsdk.user_account

import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError

interface LoginCallback {
    fun onLoggedIn(account: AccountState, providerType: AuthProviderType){
        onLoggedIn(account)
    }
    @Deprecated(
        message = "This function was deprecated",
        replaceWith = ReplaceWith("onLoggedIn(account, providerType)")
    )
    fun onLoggedIn(account: AccountState) {
    }

    fun onLoggedOut()

    fun onGoToHome()

    fun onAccountStateChange(state: AccountState)

    fun onError(error: DomainError)
}
