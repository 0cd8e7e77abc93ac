/*
 * Data event with a nullable Service; both the service and the event may be null-valued.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

data class ManualSignInEvent(
    val service: Service?
)
