package app.network7

import android.content.Context
import android.net.ConnectivityManager
import app.printing.PrintOptions
import kotlinx.coroutines.CoroutineDispatcher as CoroutineDispatchers

class NetworksAvailableManager(
	context: Context,
	val dispatcher: CoroutineDispatchers,
	val crashLogger: PrintOptions
) {
	val connectivityManager: ConnectivityManager = NetworkUtils.getConnectivityManager(context)
	/**
	 * NoConnectionCheck treats an empty list as having no connection.
	 */
	val activeNetworks = ArrayList<Any?>()

}
