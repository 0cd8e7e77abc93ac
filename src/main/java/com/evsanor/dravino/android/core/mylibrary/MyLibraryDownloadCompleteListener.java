/*
 * Routes a finished download to one of four handlers, chosen by an integer kind fixed at
 * construction, so one listener class can serve several download callbacks. Kinds 0, 1 and 2 cast
 * the target to MyLibraryItemDownloader and report thumbnail, white masthead and colour masthead
 * results. Any other kind casts the target to a DownloadJob.
 */
package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.downloading.DownloadTask;

import java.io.File;

public final class MyLibraryDownloadCompleteListener implements DownloadTask.OnDownloadCompleteListener {
    public final int kind;
    public final Object target;

    public MyLibraryDownloadCompleteListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDownloadComplete(boolean isComplete, File file) {
        // The target must match the kind, or the cast throws ClassCastException when the download
        // finishes. For example, kind 5 with a downloader target fails.
        switch (this.kind) {
            case 0:
                MyLibraryItemDownloader.onThumbnailDownloadComplete(((MyLibraryItemDownloader) this.target), isComplete, file);
                return;
            case 1:
                MyLibraryItemDownloader.onWhiteMastHeadDownloadComplete(((MyLibraryItemDownloader) this.target), isComplete, file);
                return;
            case 2:
                MyLibraryItemDownloader.onColorMastHeadDownloadComplete(((MyLibraryItemDownloader) this.target), isComplete, file);
                return;
            default:
                MyLibraryItemDownloader.DownloadJob.onDownloadComplete(((MyLibraryItemDownloader.DownloadJob) this.target), isComplete, file);
                return;
        }
    }
}
