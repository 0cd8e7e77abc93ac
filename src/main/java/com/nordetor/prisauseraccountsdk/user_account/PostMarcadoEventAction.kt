/*
 * Logs a new marcado state, then emits it wrapped in a OneShot to AccountManager's marcado event
 * flow; run() suspends during emit.
 */
package com.nordetor.prisauseraccountsdk.user_account

import com.nordetor.prisauseraccountsdk.common.system.OneShot
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers

internal class PostMarcadoEventAction(private val ev: LoginMarcadoEvent) {

    suspend fun run() {
        Loggers.vervose("Marcando: Nuevo estado $ev")
        AccountManager._marcadoEvents.emit(OneShot(ev))
    }
}
