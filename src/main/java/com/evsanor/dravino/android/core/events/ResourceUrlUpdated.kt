/*
 * Data class holding a service name, so equal names give equal events.
 */
package com.evsanor.dravino.android.core.events

data class ResourceUrlUpdated(
    val serviceName: String
)
