/*
 * Gives access to a library item's PDF either as one full file or, while that file is incomplete,
 * as page ranges that are downloaded one at a time and opened separately. The constructor opens
 * the full file when it is consistent; otherwise, if asked, it starts the range downloads. Each
 * finished range is opened through requestDocument and its pages are recorded. State shared with
 * the download listeners is guarded by separate locks on downloadedPages, documents and
 * downloadQueue, and requestDocument also locks the controller itself. release closes the
 * documents, stops the downloads and ends the event subscription.
 */
package app.download.pdf;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import ep.odyssey.PdfDocument;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

import handlers.EventMapper;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PdfDocumentController {

    public final MyLibraryItem item;

    public final int clientNumber;

    public final String deviceId;

    public final String activationPassword;

    /**
     * Holds the page numbers (boxed Integer) whose range file is on disk or open. It is locked on
     * itself because the download listeners write to it as well as callers.
     */
    public final HashSet downloadedPages = new HashSet();

    /**
     * Maps every range of the item to its opened PdfDocument, or to null until that range is
     * opened. The key set is filled by startDownloads and emptied by cancelDownloads.
     */
    public final HashMap documents = new HashMap();

    /**
     * The full-file document. Once it is set, every page query is answered from it and the range
     * map is no longer consulted.
     */
    public PdfDocument document;

    public ThreadPool threadPool;

    /**
     * Holds the ranges waiting for their turn. Its capacity equals the number of ranges, so each
     * range fits once.
     */
    public ArrayBlockingQueue downloadQueue;

    public Disposable eventSubscription;

    public PdfDocumentController(MyLibraryItem myLibraryItem, boolean startDownloading) {
        this.item = myLibraryItem;
        this.clientNumber = myLibraryItem.getClientNumber();
        this.deviceId = myLibraryItem.getDeviceId();
        this.activationPassword = myLibraryItem.ActivationPassword;
        // With neither a consistent file nor startDownloading, document stays null and documents
        // stays empty, so isDocumentAvailable returns false.
        if (myLibraryItem.checkPdfFileConsistency()) {
            this.document = new PdfDocument(myLibraryItem, this.clientNumber, this.deviceId, this.activationPassword);
        } else if (startDownloading) {
            // Events are observed on the io scheduler, off the posting thread.
            this.eventSubscription = DownloadEvent.createDownloadEventObs().observeOn(Schedulers.io()).subscribe(new EventMapper(this, 3));
            startDownloads(myLibraryItem);
        }
    }

    public final void markPagesDownloaded(int firstPage, int lastPage) {
        synchronized (this.downloadedPages) {
            // The bounds are inclusive: 5 and 8 add pages 5, 6, 7 and 8. A first page above the
            // last adds nothing, and the set ignores repeated pages.
            for (int page = firstPage; page <= lastPage; page++) {
                this.downloadedPages.add(Integer.valueOf(page));
            }
        }
    }

    /**
     * Submits at most one task. Ranges whose task is already null are dropped, and the first range
     * with a task runs. With the queue [A without task, B, C], A is discarded and B is executed,
     * while C waits until B's completion listener calls here again.
     */
    public final void startNextDownload() {
        synchronized (this.downloadQueue) {
            while (true) {
                if (this.downloadQueue.isEmpty()) {
                    break;
                }
                DownloadTask downloadTask = ((DownloadRange) this.downloadQueue.poll()).task;
                if (downloadTask != null) {
                    this.threadPool.execute(downloadTask);
                    break;
                }
            }
        }
    }

    /**
     * Puts every range into documents with a null document first, so availability checks see the
     * ranges before anything downloads. Ranges whose file is missing or empty get a task that
     * downloads into a fresh temp file in the cache, and are queued; the others have their pages
     * marked at once. An error on one range is logged, that range is left without a task, and the
     * other ranges still proceed.
     */
    public final void startDownloads(MyLibraryItem myLibraryItem) {
        List<DownloadRange> rangeList = myLibraryItem.getRangeList();
        synchronized (this.documents) {
            this.documents.clear();
            for (DownloadRange downloadRange : rangeList) {
                this.documents.put(downloadRange, null);
            }
        }
        if (!rangeList.isEmpty()) {
            // One worker thread with a work queue sized to the range count; startNextDownload
            // feeds it one task at a time.
            this.threadPool = new ThreadPool("PdfDocumentController-DownloadManager", new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque(rangeList.size()), new PriorityThreadFactory("PdfDocumentController-DownloadManager")));
            this.downloadQueue = new ArrayBlockingQueue(rangeList.size());
            for (DownloadRange range : rangeList) {
                try {
                    File file = range.getFile(this.item);
                    if (!file.exists() || file.length() == 0) {
                        // The temp file takes the prefix chunk and the range's text as its suffix.
                        // The completion listener later moves it into the range's own file.
                        range.task = new DownloadTask(2, range.urls, File.createTempFile("chunk", range.toString(), DataStorageHelper.getCacheDir("temp")), this.item);
                        range.task.setOnProgressUpdateListener(new DownloadProgressListener(this, range));
                        range.task.setOnDownloadCompleteListener(new DownloadCompleteListener(this, range));
                        synchronized (this.downloadQueue) {
                            this.downloadQueue.offer(range);
                        }
                    } else {
                        markPagesDownloaded(range.startPage, range.endPage);
                    }
                } catch (Throwable error) {
                    Timber.e(error);
                }
            }
            // Only the first queued task starts here; later ones follow from the completion
            // listener.
            startNextDownload();
        }
    }

    /**
     * Synchronized like requestDocument, and it never reorders the queue. The completion listener
     * uses it to open a range as soon as the range is stored.
     */
    public final synchronized PdfDocument getDocument(int page) {
        return requestDocument(page, false);
    }

    /**
     * When the full file is consistent, this is true only once that file is open with a nonzero
     * native handle; in every other case it is true.
     */
    public final boolean isReady() {
        if (this.item.checkPdfFileConsistency()) {
            PdfDocument pdfDocument = this.document;
            return pdfDocument != null && pdfDocument.m_nativePdfDoc != 0;
        }
        return true;
    }

    /**
     * With the full document open, any page counts as available; otherwise only pages recorded by
     * markPagesDownloaded do.
     */
    public final boolean isPageAvailable(int page) {
        if (this.document != null) {
            return true;
        }
        synchronized (this.downloadedPages) {
            return this.downloadedPages.contains(page);
        }
    }

    /**
     * Whether the issue has anything to show: the full file, or licence ranges to download or open.
     * NewspaperView offers a redownload when this is false.
     */
    public final boolean isDocumentAvailable() {
        if (this.document != null) {
            return true;
        }
        synchronized (this.documents) {
            return !this.documents.isEmpty();
        }
    }

    /**
     * Whether what was drawn for page is still what can be drawn: false once the full file has become
     * consistent but is not open yet, or once the page's range has finished downloading (its file is
     * there and no task is pending) but its document is not open yet. Drawing the page again opens it.
     */
    public final boolean isPageUpToDate(int page) {
        if (this.document != null) {
            return true;
        }
        if (this.item.checkPdfFileConsistency()) {
            return false;
        }
        synchronized (this.documents) {
            for (DownloadRange downloadRange : (Set<DownloadRange>) this.documents.keySet()) {
                if (page >= downloadRange.startPage && page <= downloadRange.endPage) {
                    return this.documents.get(downloadRange) != null || downloadRange.task != null
                            || !downloadRange.getFile(this.item).exists();
                }
            }
        }
        // A page outside every range also counts as up to date.
        return true;
    }

    /** The document covering page, as {@link #requestDocument}. */
    public final PdfDocument findDocument(int page, boolean prioritize) {
        return requestDocument(page, prioritize);
    }

    /**
     * Locks are nested in the order this, then documents, then downloadQueue. Other paths take
     * documents or downloadQueue alone, so keep this order when adding locking.
     */
    public final synchronized PdfDocument requestDocument(int page, boolean prioritize) {
        PdfDocument pdfDocument = this.document;
        if (pdfDocument != null) {
            return pdfDocument;
        }
        if (this.item.checkPdfFileConsistency()) {
            // The consistent full file is opened once and cached, and later calls return it before
            // the range map is looked at.
            PdfDocument fullDocument = new PdfDocument(this.item, this.clientNumber, this.deviceId, this.activationPassword);
            this.document = fullDocument;
            return fullDocument;
        }
        synchronized (this.documents) {
            for (DownloadRange downloadRange : (Set<DownloadRange>) this.documents.keySet()) {
                if (page >= downloadRange.startPage && page <= downloadRange.endPage) {
                    PdfDocument rangeDocument = (PdfDocument) this.documents.get(downloadRange);
                    if (rangeDocument == null) {
                        File file = downloadRange.getFile(this.item);
                        // A range is opened only when its file exists and the completion listener
                        // has cleared its task.
                        if (file.exists() && downloadRange.task == null) {
                            rangeDocument = new PdfDocument(file, this.item, this.clientNumber, this.deviceId, this.activationPassword);
                            // The offset is the page before the range: a range starting at page 11
                            // gets an offset of 10.
                            rangeDocument.setStartPageOffset(downloadRange.startPage - 1);
                            // A document with no pages is released and not stored, so the next
                            // request tries to open the file again.
                            if (rangeDocument.getPageCount() <= 0) {
                                rangeDocument.requestRelease();
                                StringBuilder builder = new StringBuilder();
                                builder.append("There are no pages in the pdf. ");
                                builder.append(file.getAbsolutePath());
                                builder.append(" Size=");
                                builder.append(file.length());
                                String message = builder.toString();
                                Timber.Tree log = Timber.tag("PdfDocumentController");
                                log.e(message);
                                return null;
                            }
                            // The document is stored so later requests reuse it; marking the pages
                            // again is harmless because the set ignores duplicates.
                            this.documents.put(downloadRange, rangeDocument);
                            markPagesDownloaded(downloadRange.startPage, downloadRange.endPage);
                        } else if (prioritize && downloadRange.task != null) {
                            synchronized (this.downloadQueue) {
                                // The running range has already been polled, so it is not in the
                                // queue and nothing moves.
                                if (this.downloadQueue.contains(downloadRange)) {
                                    // Move the head to the back so the requested range comes up sooner
                                    DownloadRange head = (DownloadRange) this.downloadQueue.peek();
                                    if (downloadRange.equals(head)) {
                                        // The requested range is already next in line, so nothing
                                        // is moved and null is returned.
                                        return null;
                                    }
                                    // With the queue [A, B, C] and a request for C, A moves to the
                                    // back, giving [B, C, A]. Each such request advances C by one
                                    // place.
                                    this.downloadQueue.remove(head);
                                    this.downloadQueue.offer(head);
                                }
                            }
                        }
                    }
                    // This is null while the range is still downloading or when its file is
                    // missing.
                    return rangeDocument;
                }
            }
            // No range covers the page.
            return null;
        }
    }

    /**
     * Keeps the range files on disk by calling cancelDownloads(false). A later startDownloads for
     * the item then marks those pages as downloaded instead of fetching them again.
     */
    public final void release() {
        PdfDocument pdfDocument = this.document;
        if (pdfDocument != null) {
            pdfDocument.requestRelease();
            this.document = null;
        }
        cancelDownloads(false);
        Disposable subscription2 = this.eventSubscription;
        if (subscription2 != null) {
            subscription2.dispose();
        }
    }

    /**
     * Clears the queue first, so startNextDownload finds nothing to run if it is called
     * afterwards. It then cancels every range task, deletes the range files when deleteFiles is
     * true, releases every opened range document and empties the map. After that,
     * isDocumentAvailable depends on the full document alone.
     */
    public final void cancelDownloads(boolean deleteFiles) {
        ArrayBlockingQueue arrayBlockingQueue = this.downloadQueue;
        // The queue and the thread pool are null when no range download was set up.
        if (arrayBlockingQueue != null) {
            synchronized (arrayBlockingQueue) {
                this.downloadQueue.clear();
            }
        }
        synchronized (this.documents) {
            for (DownloadRange downloadRange : (Set<DownloadRange>) this.documents.keySet()) {
                DownloadTask downloadTask = downloadRange.task;
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
                if (deleteFiles) {
                    File file = downloadRange.getFile(this.item);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            for (PdfDocument pdfDocument : (Collection<PdfDocument>) this.documents.values()) {
                if (pdfDocument != null) {
                    pdfDocument.requestRelease();
                }
            }
            this.documents.clear();
        }
        ThreadPool threadPool = this.threadPool;
        if (threadPool != null) {
            threadPool.shutdown();
        }
    }
}
