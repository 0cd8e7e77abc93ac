/*
 * Decides whether the server can be reached. If no network is available the answer is false; in
 * instant-app mode it is true without a ping; otherwise the "ping" endpoint is tried up to twice,
 * and the second try has a fixed, longer timeout.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.net.exception.ResponseException
import timber.log.Timber

class ReachabilityService(appConfiguration: AppConfiguration) {

    private val isInstantApp = appConfiguration.appMode.isInstantApp

    private fun isServerReachableInternal(service: Service?, timeout: Int): Boolean {
        val requestHelper = HttpRequestHelper("ping")
                .setAppendAuthInfo(false)
                .setAppendClientInfo(false)
        // Any ResponseException means the server answered, so it counts as reachable; any other
        // exception, such as a timeout, counts as unreachable.
        return try {
            requestHelper.sendRequest(service, timeout)
            true
        } catch (e: ResponseException) {
            // The server answered, so it is reachable
            Timber.e(e)
            true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    fun isServerReachable(service: Service?, timeout: Int): Boolean {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return false
        }

        val isOffline = service?.isOffline ?: false
        // For an offline service the first try gets at least 1000 ms; for example, 200 becomes
        // 1000 and 3000 stays 3000. The caller's timeout only affects this first try, because the
        // second uses 5000 or 30000.
        val timeout1 = if (isOffline) {
            Math.max(timeout, 1000)
        } else {
            timeout
        }
        val timeout2 = if (isOffline) 5000 else 30000
        // The network check above runs first, so an instant app still gets false when no network
        // is available.
        return isInstantApp || isServerReachableInternal(service, timeout1) || isServerReachableInternal(service, timeout2)
    }
}
