package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Sends the value from a coroutine of the given scope, so a caller outside a coroutine can hand a
 * state to a channel; the send is dropped when the scope is cancelled first.
 */
fun <T> SendChannel<T>.send(scope: CoroutineScope, value: T) {
    scope.launch {
        send(value)
    }
}
