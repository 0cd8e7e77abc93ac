/*
 * Holds the state the network classes share: the connectivity service, the list of available
 * networks, a dispatcher and a logger handle.
 */
package app.network7

import android.content.Context
import android.net.ConnectivityManager
import app.printing.PrintOptions
import kotlinx.coroutines.CoroutineDispatcher

class NetworksAvailableManager(
	context: Context,
	val dispatcher: CoroutineDispatcher,
	val crashLogger: PrintOptions
) {
	val connectivityManager: ConnectivityManager = NetworkUtils.getConnectivityManager(context)
	/**
	 * Filled by onAvailable and emptied by onLost.
	 */
	val activeNetworks = ArrayList<Any?>()

}
