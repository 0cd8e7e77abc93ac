/*
 * Data class around one service, so equality and hashing follow that service.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

data class ServiceUserInfoChangedEvent(
    val service: Service
)
