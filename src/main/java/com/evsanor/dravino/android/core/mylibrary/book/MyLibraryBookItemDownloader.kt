/*
 * Queues the single book download job for a library item and then starts all jobs. On each call it
 * refreshes the job's URLs from the item's license URLs while holding the mDownloadJobs lock.
 */
package com.evsanor.dravino.android.core.mylibrary.book

import com.evsanor.dravino.android.core.ThreadPool
import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloader
import com.evsanor.dravino.android.rx.RxBus
import java.io.File

class MyLibraryBookItemDownloader(item: MyLibraryItem, threadPool: ThreadPool) : MyLibraryItemDownloader(item, threadPool) {

    override fun start() {
        synchronized(mDownloadJobs) {
            bookJob.mUrls.clear()
            mItem.licenseUrls.forEach {
                bookJob.mUrls.add(it)
            }
            // When bit 0x80 is clear the job is added only once; when it is set, the job is
            // stopped and removed.
            if (state and 0x80 == 0) {
                if (!mDownloadJobs.contains(bookJob)) {
                    mDownloadJobs.add(bookJob)
                }
            } else {
                stopAndRemoveJob(bookJob)
            }

            mDownloadJobs.forEach {
                it.start()
            }
        }
    }

    private val bookJob = object : DownloadJob(128, true, 10,60) {
        // mItem must be a MyLibraryBookItem for this cast, and the download is written to its
        // bookFile.
        override fun getFile(): File = (mItem as MyLibraryBookItem).bookFile

        override fun onComplete() {
            RxBus.getDefault().postEvent(BookDownloadComplete(mItem))
        }
    }
}
