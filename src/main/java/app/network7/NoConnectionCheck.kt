package app.network7

import app.screens.UiHelpers
import kotlinx.coroutines.delay
import app.printing.LogLevel

class NoConnectionCheck(
	val manager: NetworksAvailableManager,
	val callback: StateUpdateLambda
) {

	suspend fun check() {
		// The five-second wait lets another network register before NONE is reported.
		delay(5000L)

		if (manager.activeNetworks.isEmpty()) {
			UiHelpers.logMessage(
				manager.crashLogger,
				"NetworksAvailableManager no active connections!",
				LogLevel.DEBUG
			)
			callback.invoke(NetworkType.NONE)
		}
	}
}
