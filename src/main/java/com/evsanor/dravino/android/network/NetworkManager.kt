/*
 * Reports whether the device has an active network on one of four transport types, reading state
 * from the ConnectivityManager passed to the constructor.
 */
package com.evsanor.dravino.android.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkManager(private val manager: ConnectivityManager) {

    /**
     * Checks if there is an available internet connection
     */
    fun isNetworkAvailable(): Boolean {
        // If either this lookup or the capabilities lookup below returns null, there is no usable
        // network, so the method answers false.
        val activeNetwork = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false

        // Only the transport type is checked, and any transport other than these four gives false.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }
}
