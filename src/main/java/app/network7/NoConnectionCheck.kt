/*
 * After a five-second wait, reports NONE through the callback if the shared network list is still
 * empty.
 */
package app.network7

import app.errorreporting.ErrorReporter2
import kotlinx.coroutines.delay
import logging.LogLevel

class NoConnectionCheck(
	val manager: NetworksAvailableManager,
	val callback: StateUpdateLambda
) {

	suspend fun check() {
		// This suspends without blocking a thread, which gives a lost connection time to come
		// back.
		delay(5000L)

		if (manager.activeNetworks.isEmpty()) {
			ErrorReporter2.log(
				manager.crashLogger,
				"NetworksAvailableManager no active connections!",
				LogLevel.DEBUG
			)
			callback.invoke(NetworkType.NONE)
		}
	}
}
