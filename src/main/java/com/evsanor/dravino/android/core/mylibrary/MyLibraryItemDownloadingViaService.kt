/*
 * Carries out the transfer for MyLibraryItemDownloading by handing the work to the download
 * service helper, which starts by the item's mId and stops by its mMessageId.
 */
package com.evsanor.dravino.android.core.mylibrary

import com.evsanor.dravino.android.di.ServiceLocator
import timber.log.Timber

class MyLibraryItemDownloadingViaService(myLibraryItem: MyLibraryItem) : MyLibraryItemDownloading(myLibraryItem) {

    override fun startDownloadingProcess() {
        // Timber applies this tag only to the log call that follows.
        Timber.tag("MyLibraryItemDownloadingViaService")
        Timber.d("startDownloadingProcess")
        ServiceLocator.getInstance().downloadServiceHelper.startDownloading(myLibraryItem.mId)
    }

    override fun stopDownloadingProcess() {
        Timber.tag("MyLibraryItemDownloadingViaService")
        Timber.d("stopDownloadingProcess")
        ServiceLocator.getInstance().downloadServiceHelper.stopDownloading(myLibraryItem.mMessageId)
    }
}
