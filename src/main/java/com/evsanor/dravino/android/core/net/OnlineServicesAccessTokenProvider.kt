package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability

class OnlineServicesAccessTokenProvider(
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability
) {
    /**
     * Get access token from the primary service if it is available and reachable, returns an empty string otherwise
     */
    fun getAccessToken(): String {
        val primaryService = serviceManager.primaryService
        // No token request is made when the primary service is absent or unreachable. Callers must
        // treat the empty string as having no token.
        if (primaryService != null && serviceReachability.isReachable(primaryService)) {
            return AuthService.getOnlineToken(primaryService)
        }
        return ""
    }
}
