package com.jalrevex.jalrevex.data.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state for the cache rules: with no connection, cached data is kept longer.
 */
class NetUtils(context: Context) {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    /** Whether a network is connected right now. */
    @Suppress("DEPRECATION")
    val isConnection: Boolean
        get() = connectivityManager?.activeNetworkInfo?.isConnected == true
}
