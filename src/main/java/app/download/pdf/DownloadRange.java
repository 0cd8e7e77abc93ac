package app.download.pdf;

import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.util.List;

/**
 * One PageRange of a licence's PartialDownloadUrls: pages startPage..endPage (inclusive) in a PDF
 * file of their own, fetched from urls. task is null once the file is on disk.
 */
public final class DownloadRange {

    public int startPage;

    public int endPage;

    public List<String> urls;

    public DownloadTask task;

    public int progress;

    /**
     * The range's file lies beside the item's PDF: for pages 5..8 of issue.pdf it is issue.pdf.5-8.
     */
    public File getFile(MyLibraryItem item) {
        File pdfFile = item.getPdfFile();
        return new File(pdfFile.getParentFile(), pdfFile.getName() + "." + this);
    }

    @Override
    public String toString() {
        return startPage + "-" + endPage;
    }
}
