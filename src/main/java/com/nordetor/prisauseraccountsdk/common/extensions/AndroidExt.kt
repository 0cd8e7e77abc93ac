/*
 * Android and Kotlin convenience extensions for showing toasts, checking connectivity, and testing
 * collections and nulls; each is a thin wrapper with no shared state.
 */
package com.nordetor.prisauseraccountsdk.common.extensions

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.annotation.RequiresPermission
import androidx.annotation.StringRes

internal fun Context.showToast(@StringRes resString: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resString, duration).show()
}

internal fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

internal fun <T> Collection<T>.hasContent(): Boolean = this.isNotEmpty()

/**
 * Callers must hold ACCESS_NETWORK_STATE; this returns true only when the active network has
 * internet capability and the system has also validated it, so a connected network that has not
 * passed validation still yields false.
 */
@RequiresPermission(value = Manifest.permission.ACCESS_NETWORK_STATE)
internal fun Context.hasInternetAccess(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork
    if (network == null) return false
    val capabilities = connectivityManager.getNetworkCapabilities(network)
    // Capabilities can be null if the network disconnected after it was fetched, which is treated
    // as offline.
    if (capabilities == null) return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

internal fun Any?.isNotNull(): Boolean = !this.isNull()
internal fun Any?.isNull(): Boolean = this == null
