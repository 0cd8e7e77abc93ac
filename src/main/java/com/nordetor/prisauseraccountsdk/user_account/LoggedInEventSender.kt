/*
 * Sends a LoggedIn event, carrying the account's provider type, to AccountManager's login channel.
 */
package com.nordetor.prisauseraccountsdk.user_account

internal class LoggedInEventSender(private val finalAccount: AccountState) {

    suspend fun send() {
        // Callers must pass a LoggedIn state; any other state makes this cast throw.
        val providerType = (finalAccount as AccountState.LoggedIn).account.providerType
        AccountManager.loginEventChannel.send(LoginEvent.LoggedIn(finalAccount, providerType))
    }
}
