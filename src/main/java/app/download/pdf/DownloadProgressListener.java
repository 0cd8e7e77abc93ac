/*
 * Turns byte counts from one range download into a percentage, stores it on the range and posts an
 * event once it has moved far enough.
 */
package app.download.pdf;

import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;

import timber.log.Timber;

public final class DownloadProgressListener implements DownloadTask.OnProgressUpdateListener {

    public final PdfDocumentController controller;
    public final DownloadRange range;

    public DownloadProgressListener(PdfDocumentController pdfDocumentController, DownloadRange downloadRange) {
        this.controller = pdfDocumentController;
        this.range = downloadRange;
    }

    @Override
    public final void onProgressUpdate(long downloaded, long total) {
        // The percentage is truncated: 512 of 2048 bytes gives 51200 / 2048 = 25.
        int i = (int) ((((float) (100 * downloaded)) * 1.0f) / ((float) total));
        DownloadRange downloadRange = this.range;
        // Post progress only below 100 percent and in steps of at least 5 percent
        if (downloadRange.progress != i && i < 100 && Math.abs(downloadRange.progress - i) >= 5) {
            downloadRange.progress = i;
            DownloadEvent downloadEvent = new DownloadEvent(this.controller.item, 128, downloadRange);
            // Marks this as an intermediate update.
            downloadEvent.completed = false;
            try {
                RxBus.getDefault().postEvent(downloadEvent);
            } catch (Throwable error) {
                Timber.e(error);
                ServiceLocator.getInstance().getCrashReportService().sendHandledException(error);
            }
        }
    }
}
