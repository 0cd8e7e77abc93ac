/*
 * Data class pairing a service with a subscription status.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus

data class UserSubscriptionLoadedEvent(
    val service: Service,
    val status: UserSubscriptionStatus
) {
    /**
     * Hash is service*31 + status, consistent with the generated equals over both fields.
     */
    override fun hashCode(): Int {
        return service.hashCode()*31 +
                status.hashCode()
    }
}
