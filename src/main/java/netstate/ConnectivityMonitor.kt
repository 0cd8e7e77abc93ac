package netstate

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.flow.NetworkCapabilitiesState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Publishes the device's connectivity as a [NetworkCapabilitiesState]; the connectivity callback
 * (kind 1) updates it when a network is lost or its capabilities change.
 */
class ConnectivityMonitor(context: Context) {
    private val connectivityManager: ConnectivityManager? =
        context.getSystemService(ConnectivityManager::class.java)

    /** The active network's state as the platform reports it now (all false without a network). */
    val currentState: NetworkCapabilitiesState
        get() {
            val manager = connectivityManager
            val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
            return NetworkCapabilitiesState(
                connected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true,
                validated = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
                metered = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) != true,
                notRoaming = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) == true
            )
        }

    private val mutableState = MutableStateFlow(currentState)

    val state: StateFlow<NetworkCapabilitiesState> = mutableState.asStateFlow()

    fun update(state: NetworkCapabilitiesState) {
        mutableState.value = state
    }
}
