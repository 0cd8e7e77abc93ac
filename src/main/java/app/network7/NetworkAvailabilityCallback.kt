package app.network7

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.errorreporting.ErrorReporter2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogLevel

/**
 * NetworkMonitor's connectivity callback (as app.network.ConnectivityCallback's network-monitor
 * kind does for app.network2): keeps the manager's active networks and publishes the network type.
 */
class NetworkAvailabilityCallback(
    private val manager: NetworksAvailableManager,
    private val monitor: NetworkMonitor
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        if (manager.activeNetworks.isEmpty()) {
            ErrorReporter2.log(manager.crashLogger, "NetworksAvailableManager restoring connection!", LogLevel.DEBUG)
        }
        manager.activeNetworks.add(network)
        ErrorReporter2.log(manager.crashLogger, "NetworksAvailableManager added $network", LogLevel.DEBUG)
        // Wi-Fi is tested first; any other transport counts as no network.
        val capabilities = manager.connectivityManager.getNetworkCapabilities(network)
        monitor.state.value = when {
            capabilities == null -> NetworkType.NONE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            else -> NetworkType.NONE
        }
    }

    override fun onLost(network: Network) {
        manager.activeNetworks.remove(network)
        ErrorReporter2.log(manager.crashLogger, "NetworksAvailableManager lost current $network", LogLevel.DEBUG)
        CoroutineScope(manager.dispatcher).launch {
            NoConnectionCheck(manager, StateUpdateLambda(monitor, 0)).check()
        }
    }
}
