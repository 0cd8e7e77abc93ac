/*
 * Runs one background auto-delivery pass. It loads the library catalog, then starts, resumes or
 * pauses the download of each item that is not ready. Each started item gets a downloader whose
 * start and stop go through this worker's DownloadManager and notification helper. The worker then
 * polls once a second and returns only when no item is still downloading, so it keeps running for
 * as long as the downloads last. Network rules combine the user's Wi-Fi-only setting with each
 * item's own mobile-data permission.
 */
package com.evsanor.dravino.android.core.autodelivery.manager

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.downloading.DownloadManager
import com.evsanor.dravino.android.core.downloading.DownloadServiceNotificationHelper
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloading
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloadingViaService
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.MessageIdComparator
import com.evsanor.dravino.android.rx.RxBus
import timber.log.Timber
import java.util.Collections

class DQSyncWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    private val downloadManager = DownloadManager()
    private val notificationHelper = DownloadServiceNotificationHelper()

    /**
     * Starting goes through this worker. Stopping hands the item back to a service-based
     * downloader and refreshes the notification.
     */
    private fun getMyLibraryDownloadingViaWorker(context: Context, myLibraryItem: MyLibraryItem): MyLibraryItemDownloading {
        return object : MyLibraryItemDownloading(myLibraryItem) {

            override fun startDownloadingProcess() {

                Timber.tag("getMyLibraryDownloadingViaWorker")
                Timber.d("startDownloadingProcess")

                startItemDownloading(context, myLibraryItem)
            }

            override fun stopDownloadingProcess() {

                Timber.tag("getMyLibraryDownloadingViaWorker")
                Timber.d("stopDownloadingProcess")

                // Stops the item itself only when the network is missing or not allowed while the
                // item is still mid-download.
                if (itemNeedToBeDownloaded(myLibraryItem)) {
                    myLibraryItem.stopDownloading()
                }

                // The download manager keys book items by cid and other items by message id.
                if (myLibraryItem is MyLibraryBookItem) {
                    downloadManager.stop(myLibraryItem.cid)
                } else {
                    downloadManager.stop(myLibraryItem.getMessageId().toLong())
                }

                myLibraryItem.myLibraryItemDownloading = MyLibraryItemDownloadingViaService(myLibraryItem)

                notificationHelper.updateDownloadNotification(context)
            }
        }
    }

    private fun isAutoDeliveryEnabled(): Boolean = ServiceLocator.getInstance().userSettings.isAutoDelivery

    private fun isDownloadAllowed(): Boolean {
        val isWifiOnly = ServiceLocator.getInstance().userSettings.isWifiOnly
        // For example, with Wi-Fi only set and no Wi-Fi the result is false; with the setting off
        // it is always true.
        return !isWifiOnly || NetworkConnectionManager.isWifiAvailable()
    }

    override fun doWork(): Result {

        if (isAutoDeliveryEnabled()) {
            // Requests the catalog messages before its items are read.
            ServiceLocator.getInstance().myLibraryCatalog.getMessages(true, true)

            val items = ServiceLocator.getInstance().myLibraryCatalog.items
            // Sorts the items in place, so downloads start in MessageIdComparator order.
            Collections.sort(items, MessageIdComparator())

            for (item in items) {
                if (item == null || item.isReady)
                    continue

                // A blocked item is paused unless it allows mobile downloads.
                if (!isDownloadAllowed() && !item.isAllowMobileInternetDownload) {
                    item.pauseDownloading()
                } else {
                    item.myLibraryItemDownloading = getMyLibraryDownloadingViaWorker(applicationContext, item)
                    // An auto-paused item resumes where it stopped; any other item starts a fresh
                    // download.
                    if (item.isAutoPaused) {
                        item.resumeDownloading()
                    } else {
                        item.download(true)
                    }
                }
            }

            // Keep the worker alive while any item is still downloading
            var stillProgress = true
            // Runs at least once, so the worker always sleeps one second, even when nothing is
            // downloading.
            while (stillProgress) {
                stillProgress = items.any { it.isDownloading && !it.isReady }
                Thread.sleep(1000)
            }
        }

        // Success is also returned when auto-delivery is off.
        return Result.success()
    }

    fun startItemDownloading(context: Context, item: MyLibraryItem) {

        // On each progress update the notification is refreshed and items with a thumbnail get a
        // rich notification. On completion a catalog event is posted and analytics records the
        // download.
        item.setOnDownloadProgressListener {
            notificationHelper.updateDownloadNotification(context)

            if (item.hasThumbnail()) {
                notificationHelper.showRichNotification(context, item)
            }

            if (item.isReady()) {
                RxBus.getDefault().postEvent(MyLibraryCatalog.MyLibraryEvent())
                ServiceLocator.getInstance().analyticsTracker.PR_DownloadCompleted(item)
            }
        }

        // When a base directory is set but the data directory is missing, no download starts: the
        // item is stopped in the download manager and paused.
        if (item.baseDir != null && !item.getDataDir(true).exists()) {
            if (itemNeedToBeDownloaded(item)) {
                item.stopDownloading()
            }

            if (item is MyLibraryBookItem) {
                downloadManager.stop(item.cid)
            } else {
                downloadManager.stop(item.id)
            }

            item.pauseDownloading()

        } else {
            downloadManager.start(item)
        }
    }

    /**
     * True only when the network is missing or not allowed and the item is downloading and not yet
     * ready.
     */
    private fun itemNeedToBeDownloaded(item: MyLibraryItem): Boolean {
        return (!NetworkConnectionManager.isNetworkAvailable() || !isDownloadAllowed())
                && !item.isReady && item.isDownloading
    }
}
