package app.network2

import velritra.DeferredCallback
import kotlinx.coroutines.delay
import logging.LogLevel
import app.errorreporting.ErrorReporter2

/**
 * Startup check that waits for 5 seconds and then reports [NetworkType.NONE] through [callback]
 * when the [manager] has no active networks.
 */
class NoNetworkCheck (
    private val manager: NetworksAvailableManager,
    private val callback: DeferredCallback,
) {

    /**
     * Delays for 5 seconds, then verifies whether the [NetworksAvailableManager] has any active
     * networks. If no active networks are found, triggers [callback] with [NetworkType.NONE].
     */
    suspend fun run() {
        // Waits 5000 ms before the single check. Networks that arrive after this point do not
        // cancel a report already sent.
        delay(5000)

        if (manager.activeNetworks.isEmpty()) {
            ErrorReporter2.log(manager.logger, "NetworksAvailableManager no active connections!", LogLevel.DEBUG)
            // Invoked only when the list is empty at that moment. Otherwise nothing is reported.
            callback.invoke(NetworkType.NONE)
        }
    }
}
