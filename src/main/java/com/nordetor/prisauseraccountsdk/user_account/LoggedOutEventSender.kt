/*
 * Sends LoggedOut to AccountManager's login channel; send() suspends until the channel accepts it.
 */
package com.nordetor.prisauseraccountsdk.user_account

internal class LoggedOutEventSender {

    suspend fun send() = AccountManager.loginEventChannel.send(LoginEvent.LoggedOut)
}
