package app.network7

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkMonitor(context: Context, networksAvailableManager: NetworksAvailableManager) {
	/**
	 * Stays NONE until the registered callback reports a network.
	 */
	val state = MutableStateFlow(NetworkType.NONE)

	init {
		val conMan: ConnectivityManager = NetworkUtils.getConnectivityManager(context)
		val entAvailCallback =
			NetworkAvailabilityCallback(networksAvailableManager, this)
		// Either Wi-Fi or cellular transport matches. Both the internet and trusted capabilities
		// are required.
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
