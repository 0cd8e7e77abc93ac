/*
 * Holds a service together with the isNotify flag as plain read-only fields.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class ServiceRemoved(
    val service: Service,
    val isNotify: Boolean
)
