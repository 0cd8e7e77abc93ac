/*
 * Plain class holding one service; equality is by identity since nothing overrides it.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class SubscriptionChangedEvent(
    val service: Service
)
