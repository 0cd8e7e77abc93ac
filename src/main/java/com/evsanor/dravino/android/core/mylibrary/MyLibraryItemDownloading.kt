/*
 * Runs an item's download lifecycle through bit flags in its shared mState, and saves each pause,
 * resume and stop to the database via MyLibraryItemDbAdapter. download decides whether to start,
 * pauseDownloading and resumeDownloading toggle the pause bits, and stopDownloading clears the
 * downloading bit. Subclasses do the actual transfer in startDownloadingProcess and
 * stopDownloadingProcess.
 */
package com.evsanor.dravino.android.core.mylibrary

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.downloading.PauseAutoDownloadEvent
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus

// State bits: 0x2 = downloading, 0x100 = paused, 0x1000 = paused automatically
abstract class MyLibraryItemDownloading(val myLibraryItem: MyLibraryItem) {

    fun download(forceDownload: Boolean) {
        // A download starts only when the item is neither paused nor already downloading, and a
        // ready item is skipped unless forceDownload is set.
        if (!myLibraryItem.isPaused() && (!myLibraryItem.isDownloading()) && (!myLibraryItem.isReady() || forceDownload)) {
            // When Wi-Fi is not available and the wifi-only setting is on, the start is blocked
            // unless the item allows mobile data, and the item is paused instead.
            if (myLibraryItem.mIsAllowMobileInternetDownload || NetworkConnectionManager.isWifiAvailable() || !ServiceLocator.getInstance().userSettings.isWifiOnly) {
                myLibraryItem.mState.set(myLibraryItem.state or 0x2)
                startDownloadingProcess()
            } else {
                myLibraryItem.pauseDownloading()
            }
        }
    }

    fun pauseDownloading(autoPause: Boolean) {
        if (autoPause) {
            myLibraryItem.mState.set(myLibraryItem.state or 0x1000 or 0x100)
        } else {
            // Infix calls group left to right, so this is (state or 0x100) and not 0x1000: a
            // manual pause sets the paused bit and clears the auto-pause bit.
            myLibraryItem.mState.set(myLibraryItem.state or 0x100 and 0x1000.inv())
        }

        if (autoPause && myLibraryItem.mNeedToShowAutoDeliveryPaused) {
            RxBus.getDefault().postEvent(PauseAutoDownloadEvent(myLibraryItem))
            myLibraryItem.mNeedToShowAutoDeliveryPaused = false
        }
        MyLibraryItemDbAdapter.updateState(myLibraryItem.mId, myLibraryItem.state)

        stopDownloading()
    }

    fun resumeDownloading() {
        myLibraryItem.mState.set(myLibraryItem.state and (0x100 or 0x1000).inv())
        MyLibraryItemDbAdapter.updateState(myLibraryItem.mId, myLibraryItem.state)

        download(true)
    }

    fun stopDownloading() {
        if (!myLibraryItem.isDownloading) {
            return
        }
        myLibraryItem.removeOnDownloadProgressListener()
        myLibraryItem.mState.set(myLibraryItem.state and 0x2.inv())
        MyLibraryItemDbAdapter.updateState(myLibraryItem.mId, myLibraryItem.state)

        stopDownloadingProcess()
    }

    abstract fun startDownloadingProcess()

    abstract fun stopDownloadingProcess()
}
