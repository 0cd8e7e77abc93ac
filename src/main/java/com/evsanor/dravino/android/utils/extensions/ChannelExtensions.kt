package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/** Sends [element] from outside a coroutine: the send runs in [scope] and waits there for room. */
fun <E> SendChannel<E>.send(scope: CoroutineScope, element: E) {
    scope.launch { send(element) }
}
