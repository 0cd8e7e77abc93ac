package tracking

import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the networks that are up, as the connectivity callback (kind 5) reports them; the device
 * counts as connected while at least one is.
 */
class NetworkTracker {
    private val networks = LinkedHashSet<Network>()
    private val mutableConnected = MutableStateFlow(false)

    val connected: StateFlow<Boolean> = mutableConnected.asStateFlow()

    companion object {
        @JvmStatic
        fun updateNetwork(tracker: NetworkTracker, network: Network, available: Boolean) {
            synchronized(tracker.networks) {
                if (available) tracker.networks.add(network) else tracker.networks.remove(network)
                tracker.mutableConnected.value = tracker.networks.isNotEmpty()
            }
        }
    }
}
