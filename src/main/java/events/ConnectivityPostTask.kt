package events

import app.network.ConnectivityCallback

/**
 * Hands a connectivity change to the owner of [callback] on the main thread (ConnectivityCallback
 * kind 2, whose owner is a listener taking whether a network is available).
 */
class ConnectivityPostTask(
    val connected: Boolean,
    val kind: Int,
    val callback: ConnectivityCallback
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (callback.parent as (Boolean) -> Unit).invoke(connected)
    }
}
