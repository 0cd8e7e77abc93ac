/*
 * Schedules the periodic auto-delivery sync once at startup, then schedules it again each time an
 * AutoDeliveryChanged event is posted on the bus.
 */
package com.evsanor.dravino.android.core.autodelivery.manager

import android.content.Context
import com.evsanor.dravino.android.core.events.AutoDeliveryChanged
import com.evsanor.dravino.android.rx.RxBus

object DQSyncInitializer {

    fun init(context: Context) {

        DQSyncManager.initScheduledSync(context)

        RxBus.getDefault()
                .observerFor(AutoDeliveryChanged::class.java)
                .subscribe { DQSyncManager.initScheduledSync(context) }
    }
}
