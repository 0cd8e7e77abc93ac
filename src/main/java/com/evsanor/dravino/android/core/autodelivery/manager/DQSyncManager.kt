/*
 * Switches the hourly background sync on or off to match the user's auto-delivery setting, using
 * WorkManager with one unique work name.
 */
package com.evsanor.dravino.android.core.autodelivery.manager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.evsanor.dravino.android.di.ServiceLocator
import java.util.concurrent.TimeUnit

object DQSyncManager {

    private const val KEY_SYNC_WORK = "sync_work"

    fun initScheduledSync(context: Context) {

        val workManager = WorkManager.getInstance(context)

        if (ServiceLocator.getInstance().userSettings.isAutoDelivery) {

            // Clears finished work records and cancels any work tagged with the same name before
            // the new request is queued.
            workManager.pruneWork()
            workManager.cancelAllWorkByTag(KEY_SYNC_WORK)

            // Runs every hour, and only while a network connection is available.
            val workRequest = PeriodicWorkRequest.Builder(DQSyncWorker::class.java, 1, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()

            // REPLACE cancels any periodic request already queued under this name, so repeated
            // calls leave a single schedule.
            workManager.enqueueUniquePeriodicWork(KEY_SYNC_WORK, ExistingPeriodicWorkPolicy.REPLACE, workRequest)

        } else {
            // With auto-delivery off the unique periodic work is cancelled; if none is queued,
            // nothing changes.
            workManager.cancelUniqueWork(KEY_SYNC_WORK)
        }
    }
}
