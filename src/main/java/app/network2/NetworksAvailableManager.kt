package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.bumptech.glide.e_2
import reporting.ErrorReporter
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Tracks the network connections available on the device.
 *
 * This class holds a list of active [Network] instances and the [ConnectivityManager]
 * used to query them.
 */
class NetworksAvailableManager(
    context: Context,
    val dispatcher: CoroutineDispatcher,
    val logger: ErrorReporter?,
) {
    /**
     * Obtained once at construction and reused for every query.
     */
    val connectivityManager = e_2.run { context.p() }

    /**
     * An empty list means no connection is known. NoNetworkCheck reports NetworkType.NONE in that
     * case.
     */
    val activeNetworks = ArrayList<Network>()

    /** The networks the connectivity callback has seen become available and not yet lost. */
    val availableNetworks: ArrayList<Network>
        get() = activeNetworks

    /**
     * Written as an extension on ConnectivityManager, so callers write
     * `cm.getNetworkType(network)`.
     */
    companion object {
        /**
         * Determines the current [NetworkType] of the device.
         *
         * 1. If [activeNetwork] is null, returns [NetworkType.NONE].
         * 2. Uses [ConnectivityManager.getNetworkCapabilities] to retrieve capabilities of the given network.
         * 3. Checks transport types:
         *    - [NetworkCapabilities.TRANSPORT_WIFI] → WIFI
         *    - [NetworkCapabilities.TRANSPORT_CELLULAR] → CELLULAR
         *    - Defaults to NONE if neither is matched.
         */
        fun ConnectivityManager.getNetworkType(activeNetwork: Network?) =
            activeNetwork?.let {
                // Returns null for a network the system no longer knows, which falls through to
                // NONE.
                val capabilities = getNetworkCapabilities(activeNetwork)
                capabilities?.let {
                    when {
                        // Wi-Fi is tested first, so a network reporting both transports maps to
                        // WIFI.
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                        // Any other transport, such as Ethernet or VPN alone, yields NONE.
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                        else -> NetworkType.NONE
                    }
                } ?: NetworkType.NONE // Returns NONE if there are no capabilities
            } ?: NetworkType.NONE // Returns NONE if there is no active network
    }
}
