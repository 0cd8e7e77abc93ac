package netstate

import app.flow.NetworkCapabilitiesState

/** The connectivity status the monitor publishes, and the log tag it writes under. */
object ConnectivityStatus {
    const val TAG = "ConnectivityStatus"

    /** The status for [state], a state read from the platform (the active network's capabilities). */
    @JvmStatic
    fun fromState(state: NetworkCapabilitiesState): NetworkCapabilitiesState = state
}
