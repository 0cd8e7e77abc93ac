/*
 * observe() collects AccountManager's account state into a no-op collector, suspending while
 * collecting.
 */
package com.nordetor.prisauseraccountsdk.user_account

internal class AccountStateObserver {

    suspend fun observe() {
        AccountManager.accountState.collect(AccountStateCollector)
    }
}
