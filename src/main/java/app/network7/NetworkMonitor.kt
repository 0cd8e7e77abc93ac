/*
 * Tracks which kind of network is usable and publishes it through a StateFlow. Constructing
 * NetworkMonitor registers a callback for Wi-Fi or cellular networks that have the internet and
 * trusted capabilities. That callback adds and removes networks in the shared
 * NetworksAvailableManager list and recomputes the type from their capabilities. A lost network
 * recomputes the type at once only if others remain; each loss also launches a five-second check
 * that sets NONE if the list is still empty by then.
 */
package app.network7

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import app.errorreporting.ErrorReporter2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogLevel

class NetworkMonitor(context: Context, networksAvailableManager: NetworksAvailableManager) {
	/**
	 * Stays NONE until the first onAvailable call.
	 */
	val state = MutableStateFlow(NetworkType.NONE)

	init {
		val conMan: ConnectivityManager = NetworkUtils.getConnectivityManager(context)
		val entAvailCallback =
			NetworkAvailabilityCallback(networksAvailableManager, this)
		val request = NetworkRequest.Builder()
			.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
			.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
			.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
			.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
			.build()

		conMan.registerNetworkCallback(request, entAvailCallback)
	}

	companion object
}

/**
 * NetworkMonitor's connectivity callback (as app.network.ConnectivityCallback's network-monitor
 * kind does for app.network2): keeps the manager's active networks and publishes the network type.
 */
class NetworkAvailabilityCallback(
    private val manager: NetworksAvailableManager,
    private val monitor: NetworkMonitor
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // An empty list before the add means the device had no tracked network, so this one
        // restores connectivity.
        if (manager.activeNetworks.isEmpty()) {
            ErrorReporter2.log(manager.crashLogger, "NetworksAvailableManager restoring connection!", LogLevel.DEBUG)
        }
        manager.activeNetworks.add(network)
        ErrorReporter2.log(manager.crashLogger, "NetworksAvailableManager added $network", LogLevel.DEBUG)
        // Wi-Fi is tested first; any other transport counts as no network.
        monitor.state.value = currentType()
    }

    private fun currentType(): NetworkType {
        // The list is typed Any?, so only Network entries are queried, and networks whose
        // capabilities come back null are dropped.
        val caps = manager.activeNetworks.filterIsInstance<Network>().mapNotNull { manager.connectivityManager.getNetworkCapabilities(it) }
        // For example, with Wi-Fi and cellular both active the result is WIFI.
        return when {
            caps.any { it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) } -> NetworkType.WIFI
            caps.any { it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) } -> NetworkType.CELLULAR
            else -> NetworkType.NONE
        }
    }

    override fun onLost(network: Network) {
        manager.activeNetworks.remove(network)
        ErrorReporter2.log(manager.crashLogger, "NetworksAvailableManager lost current $network", LogLevel.DEBUG)
        // When the last network goes, the state is left as is here; NONE comes only from the
        // delayed check, so a network that returns within five seconds never shows NONE.
        if (manager.activeNetworks.isNotEmpty()) {
            monitor.state.value = currentType()
        }
        // Each loss starts its own coroutine in a new scope on the manager's dispatcher.
        CoroutineScope(manager.dispatcher).launch {
            NoConnectionCheck(manager, StateUpdateLambda(monitor, 0)).check()
        }
    }
}
