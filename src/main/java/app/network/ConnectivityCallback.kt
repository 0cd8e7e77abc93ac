/*
 * Dispatches each Android network callback event by the kind fixed at construction, casting parent
 * to the type that kind expects. Depending on kind, an event refreshes a host's worker, feeds a
 * ConnectivityMonitor a new status, posts a ConnectivityPostTask, passes a boolean to the parent,
 * updates a NetworkTracker, or keeps NetworkMonitor's set of available networks and publishes the
 * best network type from it. Any event a kind does not handle goes to the superclass
 * implementation.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.flow.NetworkCapabilitiesState
import app.network2.NoNetworkCheck
import app.network2.NetworkMonitor
import app.network2.NetworksAvailableManager
import app.network2.NetworksAvailableManager.Companion.getNetworkType
import com.google.firebase.messaging.x_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.errorreporting.ErrorReporter2
import events.ConnectivityPostTask
import velritra.DeferredCallback
import logging.LogLevel
import logs.LogProvider
import netstate.ConnectivityMonitor
import netstate.ConnectivityStatus
import tracking.NetworkTracker
import util.HashUtil

/**
 * parent is cast on each event without a check, so it must match kind: ConnectivityHost for 0,
 * ConnectivityMonitor for 1, x_2 for 3, NetworkMonitor for 4 and NetworkTracker for 5, or the
 * first handled event throws ClassCastException; kind 2 never reads parent.
 */
class ConnectivityCallback(
    val parent: Any,
    val kind: Int
) : ConnectivityManager.NetworkCallback() {

    /**
     * Values for kind; any value outside 0 to 5 makes every override defer to the superclass.
     */
    companion object {
        const val KIND_MATCHES_OUTDATING = 0
        const val KIND_MODULAR_CONNECTIVITY = 1
        const val KIND_CONNECTIVITY_EVENTS_CALLER = 2
        const val KIND_FIXED_EVENT_FLOW = 3
        const val KIND_NETWORK_MONITOR = 4
        const val KIND_NETWORK_STATE_HANDLER = 5
    }

    override fun onAvailable(network: Network) {
        when (kind) {
            KIND_MATCHES_OUTDATING -> (parent as ConnectivityHost).worker.refresh()
            KIND_MODULAR_CONNECTIVITY -> super.onAvailable(network)
            // The change is posted as a task to the handler from HashUtil.mainHandler() instead of
            // being handled inline; onLost posts the same task with false.
            KIND_CONNECTIVITY_EVENTS_CALLER -> HashUtil.mainHandler().post(
                ConnectivityPostTask(true, 2, this)
            )
            KIND_FIXED_EVENT_FLOW -> (parent as x_2).Y(true)
            KIND_NETWORK_MONITOR -> {
                val nm = parent as NetworkMonitor
                val manager = nm.networksManager
                // Read before the add, so the restoring message is logged only when this network
                // ends a period with no available networks.
                val wasEmpty = manager.availableNetworks.isEmpty()
                if (wasEmpty) {
                    ErrorReporter2.log(manager.logger, "NetworksAvailableManager restoring connection!", LogLevel.DEBUG)
                }
                // onLost removes the same network (networks compare by their id), so both sides keep
                // the same entries.
                manager.availableNetworks.add(network)
                ErrorReporter2.log(manager.logger, "NetworksAvailableManager added $network", LogLevel.DEBUG)
                bestNetworkType(manager).also {
                    nm.networkState.value = it
                }
            }
            KIND_NETWORK_STATE_HANDLER -> NetworkTracker.updateNetwork(parent as NetworkTracker, network, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            KIND_MATCHES_OUTDATING -> super.onLost(network)
            KIND_MODULAR_CONNECTIVITY -> {
                LogProvider.get().log(ConnectivityStatus.TAG, "Network connection lost")
                val monitor = parent as ConnectivityMonitor
                // A loss re-derives the status from the monitor's current state, not from the lost
                // network.
                monitor.update(ConnectivityStatus.fromState(monitor.currentState))
            }
            KIND_CONNECTIVITY_EVENTS_CALLER -> HashUtil.mainHandler().post(
                ConnectivityPostTask(false, 2, this)
            )
            KIND_FIXED_EVENT_FLOW -> (parent as x_2).Y(false)
            KIND_NETWORK_MONITOR -> {
                val nm = parent as NetworkMonitor
                val manager = nm.networksManager
                val callback = DeferredCallback(nm, 17)
                manager.availableNetworks.remove(network)
                ErrorReporter2.log(manager.logger, "NetworksAvailableManager lost current $network", LogLevel.DEBUG)
                // min() throws on an empty collection, so the type is recomputed only while
                // networks remain; after the last loss networkState keeps its previous value.
                if (manager.availableNetworks.isNotEmpty()) {
                    nm.networkState.value = bestNetworkType(manager)
                }
                // Launched after every loss, whether or not networks remain, on the manager's
                // dispatcher with the DeferredCallback built above.
                CoroutineScope(manager.dispatcher).launch {
                    NoNetworkCheck(manager, callback).run()
                }
            }
            KIND_NETWORK_STATE_HANDLER -> NetworkTracker.updateNetwork(parent as NetworkTracker, network, false)
            else -> super.onLost(network)
        }
    }

    /** Taken over all available networks: WIFI before CELLULAR before NONE (declaration order). */
    private fun bestNetworkType(manager: NetworksAvailableManager) =
        manager.availableNetworks.map { manager.connectivityManager.getNetworkType(it) }.min()

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            KIND_MODULAR_CONNECTIVITY -> {
                LogProvider.get().log(ConnectivityStatus.TAG, "Network capabilities changed: $capabilities")
                val monitor = parent as ConnectivityMonitor
                monitor.update(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        NetworkCapabilitiesState(
                            connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                            validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                            metered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
                            notRoaming = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                        )
                    } else {
                        ConnectivityStatus.fromState(monitor.currentState)
                    }
                )
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        when (kind) {
            KIND_MATCHES_OUTDATING -> {
                // Only an unblock triggers a refresh; becoming blocked is ignored for this kind.
                if (!blocked) (parent as ConnectivityHost).worker.refresh()
            }
            else -> super.onBlockedStatusChanged(network, blocked)
        }
    }
}
