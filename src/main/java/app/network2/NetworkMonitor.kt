package app.network2

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.network.ConnectivityCallback
import app.network2.NetworksAvailableManager.Companion.getNetworkType
import com.bumptech.glide.e_2
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Observes the device's network connectivity and exposes the current network type as a state flow.
 *
 * The initial value is read from the active network, and a [ConnectivityCallback] is registered
 * for Wi-Fi and cellular networks.
 */
class NetworkMonitor(
    context: Context,
    val networksAvailableManager: NetworksAvailableManager,
) {
    /**
     * Seeded in init from the active network, so collectors get a real type before any
     * connectivity callback fires.
     */
    val scope: MutableStateFlow<NetworkType>

    init {

        val cm = e_2.run { context.p() }
        val active = cm.activeNetwork
        val type = cm.getNetworkType(active)
        // The flow is assigned before `this` is handed to the callback and the callback is
        // registered, so an early callback never sees it uninitialized.
        scope = MutableStateFlow(type)

        // Callback registered for connectivity changes
        val cb = ConnectivityCallback(this, ConnectivityCallback.KIND_NETWORK_MONITOR)

        // Wi-Fi or cellular networks with internet access that are trusted
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            .build()

        // The request matches either transport, and the network must have both the internet and
        // trusted capabilities.
        cm.registerNetworkCallback(request, cb)
    }

    /** The manager that keeps the available networks (the connectivity callback adds and removes them). */
    val networksManager: NetworksAvailableManager
        get() = networksAvailableManager

    /** The current network type, as the connectivity callback publishes it. */
    val networkState: MutableStateFlow<NetworkType>
        get() = scope

    companion object {
    }
}
