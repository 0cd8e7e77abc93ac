package com.evsanor.dravino.android.core.downloading;

/**
 * Starts and stops issue downloads in the download service; ServiceLocator hands it out as the
 * download service helper.
 */
public interface DownloadServiceManager {
    void startDownloading(long messageId);

    void stopDownloading(long messageId);
}
