/*
 * Receives account states as a flow collector and discards each one unhandled.
 */
package com.nordetor.prisauseraccountsdk.user_account

import kotlinx.coroutines.flow.FlowCollector

internal object AccountStateCollector : FlowCollector<AccountState> {
    override suspend fun emit(value: AccountState) {
    }

}
