/*
 * Logs, at verbose level, each marcado event delivered inside a OneShot wrapper.
 */
package com.nordetor.prisauseraccountsdk.user_account

import com.nordetor.prisauseraccountsdk.common.system.OneShot
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import kotlinx.coroutines.flow.FlowCollector

internal object MarcadoEventCollector : FlowCollector<OneShot<LoginMarcadoEvent>> {
    override suspend fun emit(value: OneShot<LoginMarcadoEvent>) {
        // When get() returns null, nothing is logged.
        value.get()?.let {
            Loggers.vervose("Marcado: $it")
        }
    }
}
