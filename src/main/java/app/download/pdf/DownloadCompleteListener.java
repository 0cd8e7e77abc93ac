/*
 * Handles the end of one range download. On success it moves the temporary file into the range's
 * own file, clears the range's task, marks its pages as downloaded, opens its document and posts
 * an event. If the copy fails it deletes the range file instead. Either way it then asks the
 * controller to start the next queued range, which chains the downloads one after another.
 */
package app.download.pdf;

import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;

public final class DownloadCompleteListener implements DownloadTask.OnDownloadCompleteListener {

    public final PdfDocumentController controller;
    public final DownloadRange range;

    public DownloadCompleteListener(PdfDocumentController pdfDocumentController, DownloadRange downloadRange) {
        this.controller = pdfDocumentController;
        this.range = downloadRange;
    }

    @Override
    public final void onDownloadComplete(boolean success, File file) {
        DownloadRange downloadRange = this.range;
        PdfDocumentController pdfDocumentController = this.controller;
        MyLibraryItem myLibraryItem = pdfDocumentController.item;
        if (success) {
            try {
                // The task is still set while this copy runs, so requestDocument does not open the
                // half-written range file.
                FileUtil.copyFile(file, downloadRange.getFile(myLibraryItem), true);
                FileUtil.deleteFile(file);
                // The task must be cleared before getDocument, because requestDocument opens a
                // range only when its file exists and its task is null.
                downloadRange.task = null;
                downloadRange.progress = 100;
                pdfDocumentController.markPagesDownloaded(downloadRange.startPage, downloadRange.endPage);
                pdfDocumentController.getDocument(downloadRange.startPage);
                try {
                    RxBus.getDefault().postEvent(new DownloadEvent(myLibraryItem, 128, downloadRange));
                } catch (Throwable error) {
                    Timber.e(error);
                    ServiceLocator.getInstance().getCrashReportService().sendHandledException(error);
                }
            } catch (IOException e) {
                Timber.e(e);
                // A failed copy can leave a partial range file, which would be opened now and
                // counted as downloaded on the next start; without it the range downloads again.
                FileUtil.deleteFile(downloadRange.getFile(myLibraryItem));
                // With the task cleared and the file gone, startNextDownload drops this range and
                // requestDocument returns null for its pages.
                downloadRange.task = null;
            }
        }
        // This also runs when success is false or the copy failed, so the queue keeps moving.
        pdfDocumentController.startNextDownload();
    }
}
