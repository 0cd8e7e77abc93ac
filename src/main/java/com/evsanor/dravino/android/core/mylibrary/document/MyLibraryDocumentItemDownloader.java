/*
 * Downloads a document library item. Start first returns early for advice items, for items held
 * back by network settings, and when no SmartFlowConfig value exists. Otherwise it queues
 * thumbnail and masthead tasks when state flag 4 is clear, adds the document URL to a reused
 * document job, and then registers or stops that job according to state flag 0x80. All of this
 * runs under the mDownloadJobs lock, and every listed job is then started.
 */
package com.evsanor.dravino.android.core.mylibrary.document;

import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloader;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;

import timber.log.Timber;

import java.io.File;

public class MyLibraryDocumentItemDownloader extends MyLibraryItemDownloader {

    private final MyLibraryDocumentItem mItem;

    /**
     * Created once for each downloader and reused across start calls. Its file is the item's
     * document file, and on completion it clears the item's range PDF files.
     */
    private DownloadJob documentJob = new DownloadJob(128, false, 1, 60) {

        @Override
        public File getFile() {
            return mItem.getDocumentFile();
        }

        @Override
        public void onComplete() {
            mItem.clearRangePdfFiles();
        }
    };

    public MyLibraryDocumentItemDownloader(MyLibraryDocumentItem libItem, ThreadPool threadPool) {
        super(libItem, threadPool);
        mItem = libItem;
    }

    @Override
    public void start() {
        String text = "start " + mItem;
        Timber.tag("DocumentItemDownloader");
        Timber.d(text);

        if (mItem.isAdvice()) {
            return;
        } else if (!mItem.isAllowMobileInternetDownload() && NetworkConnectionManager.needPauseItemDueNetworkSettings()) {
            return;
        }


        SmartFlowConfig config = SmartFlowConfig.getInstance().getValue();

        // If no config value is present, start logs and returns before taking the lock, so nothing
        // is queued.
        if (config == null)
        {
            Timber.tag("DocumentItemDownloader");
            Timber.e("smartFlowConfig is null");
            return;
        }

        synchronized (mDownloadJobs) {
            if ((getState() & 4) == 0) {
                startThumbnailDownloadTask();
                startMastHeadTask();
            }

            // The download URL and the content id are joined directly, with no separator added.
            documentJob.mUrls.add(config.getDownloadUrl() + mItem.getContentId());

            // Flag 0x80 set means the document job is stopped and removed. Otherwise the job is
            // added, and the contains check keeps repeated start calls from listing it twice.
            if ((getState() & 0x80) == 0) {
                if (!mDownloadJobs.contains(documentJob)) {
                    mDownloadJobs.add(documentJob);
                }
            } else {
                stopAndRemoveJob(documentJob);
            }

            // Starts every job in the list, including any added earlier, not only the document
            // job.
            for (DownloadJob job : mDownloadJobs) {
                job.start();
            }
        }
    }

}
