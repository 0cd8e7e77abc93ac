/*
 * Prepares page thumbnails and navigation data for a page slider over one library item. build()
 * resets state, opens a PDF controller when PDFs are supported, groups pages by section, and opens
 * a pages zip archive on the io scheduler. It also queues PDF thumbnail rendering on a one-thread
 * pool, then pairs pages into spreads and builds the section entries. Thumbnails reach callers
 * through loadImageObservable and a 20-entry LRU cache. Entries are evicted when an archive
 * arrives (placeholders only) or when PDF pages first become available, so the next request
 * reloads them. clear() sets a destroyed flag that halts section grouping and generation, and
 * releases the archive and PDF controller.
 */
package com.evsanor.dravino.android.pageslider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.view.ViewUtils;

import ep.odyssey.PdfDocument;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import androidx.collection.LruCache;

import io.reactivex.SingleEmitter;

import app.download.pdf.PdfDocumentController;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Expected call order is build(item) before any getter, with show, onResume and onPause starting
 * or stopping generation and clear() ending use. mDestroyInvoked is never reset, so a build()
 * after clear() gets an empty section hash and skips generatePdf.
 */
class PageSliderController {

    /**
     * One cache entry. dummy marks a blank white placeholder. tint marks a placeholder, or an
     * image not taken from the generated thumbnail while a PDF controller exists and the page is
     * not yet available.
     */
    public static class BitmapCache {
        public Bitmap bitmap;
        public boolean tint;
        public boolean dummy;
        public Page page;
    }

    /**
     * core and max are both 1 with an unbounded queue, so work subscribed on this scheduler runs
     * one task at a time on a single named thread.
     */
    private static final Scheduler mPool;
    static {
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPool.DefaultThreadFactory("PageSliderController"));
        // touches Schedulers so its static state is initialised first
        Scheduler single = Schedulers.single();
        mPool = Schedulers.from(pool);
    }

    /**
     * Target height in pixels for generated and loaded thumbnails, read once per instance from the
     * slider_item_image_height dimension.
     */
    private final int imageHeight = com.google.android.libraries.places.internal.a_2.c().getDimensionPixelOffset(R.dimen.slider_item_image_height);
    private final CompositeDisposable mLoadPagesFileSubscription = new CompositeDisposable();
    /**
     * Section index to the pages of that section, filled by buildSectionHash and read through
     * getPageListRange when sections are built.
     */
    private HashMap<Integer, List<Page>> mSectionHash = new HashMap<>();
    /**
     * LruCache counts each entry as size 1 by default, so at most 20 pages are kept; each access
     * in this class locks on the cache object itself.
     */
    private final LruCache<Page, BitmapCache> mImagesCache = new LruCache<>(20);
    /**
     * Page numbers whose generated thumbnail file is non-empty; generatePdf drops them from the
     * render list.
     */
    private final HashSet<Integer> mPdfGeneratedHash = new HashSet<>();
    /**
     * Page numbers already seen as available in the PDF; a page's cache entry is evicted only on
     * its first appearance here.
     */
    private final HashSet<Integer> mDownloadedHash = new HashSet<>();
    private final CompositeDisposable mGeneratePdfSubscription = new CompositeDisposable();
    private boolean mIsShowing;
    private ZipFile mPagesFile;
    private List<PageSliderPages> mPageItems = new ArrayList();
    private List<PageSliderSection> mSectionItems = new ArrayList();
    private MyLibraryItem mItem;
    private boolean mDestroyInvoked;
    private PdfDocumentController mPdfDocumentController;
    /**
     * Resolved lazily from the item's current page number by getCurrentPage.
     */
    private Page currentPage;

    // entry points for the callback classes of this package
    public static void onPageGenerated(Object o) {
        handleGeneratedPage(o);
    }

    public static Single createPageSource(PageSliderController controller, Page page) {
        return controller.generatePageSource(page);
    }

    public static void subscribePagesFile(PageSliderController controller, SingleEmitter emitter) {
        controller.openPagesFile(emitter);
    }

    public static void onPagesFileLoaded(PageSliderController controller, ZipFile file) {
        controller.applyPagesFile(file);
    }

    /**
     * Pairs pages into spreads. Page 1 always stands alone, and any other page is paired with
     * getNextPage(); a paired page makes the loop skip one index, treating the next list element
     * as that partner. With 5 pages and getNextPage returning the following page, the result is
     * [1], [2,3], [4,5].
     */
    private void buildPages() {
        mPageItems = new ArrayList<>();
        List<Page> pages = getMyLibraryItem().getLayout().getPages(true);
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.get(i);
            Page next = null;
            if (page.getNumber() != 1) {
                next = page.getNextPage();
            }

            // Right-to-left items leave the last page alone when its number equals the page count
            // and is even, e.g. with 4 pages the spreads are [1], [2,3], [4].
            if (getMyLibraryItem().isRightToLeft() && page.getNumber() == pages.size() && page.getNumber() % 2 == 0) {
                next = null;
            }

            PageSliderPages sectionItem = new PageSliderPages();
            sectionItem.page = page;
            sectionItem.pageNext = next;
            mPageItems.add(sectionItem);
            if (next != null) {
                i++;
            }
        }
    }

    /**
     * Pages are taken only from the front of a copy of the page list while isSameSection holds, so
     * each section receives a contiguous run and the list must already be in section order. A
     * destroyed controller returns an empty map, or a partial one if destruction happens mid-scan.
     */
    private HashMap<Integer, List<Page>> buildSectionHash() {
        HashMap<Integer, List<Page>> hash = new HashMap<>();
        if (!isDestroyed()) {
            List<Page> sections = mItem.getLayout().getSections();
            List<Page> pages = new ArrayList<>(mItem.getLayout().getPages(true));
            for (int i = 0; i < sections.size() && !isDestroyed(); i++) {
                Page section = sections.get(i);
                // The empty list goes in first so a section with no matching pages still has a
                // key; getPageListRange returns null for it.
                hash.put(i, new ArrayList<Page>());

                while (pages.size() > 0 && !isDestroyed() && pages.get(0).isSameSection(section)) {
                    hash.get(i).add(pages.remove(0));
                }
            }
        }
        return hash;
    }

    /**
     * Depends on mSectionHash being rebuilt first, which build() does before calling this.
     */
    private void buildSections() {
        mSectionItems = new ArrayList<>();
        for (Page section : getMyLibraryItem().getLayout().getSections()) {
            mSectionItems.add(new PageSliderSection(section, getPageListRange(section)));
        }
    }

    /**
     * The returned Single only makes sure a non-empty thumbnail file exists, rendering it from the
     * PDF when the cached file is empty and the page is available. It succeeds with the page
     * unless disposed, and errors are logged rather than emitted, so one failing page does not end
     * the stream in generatePdf.
     */
    private Single generatePage(final Page page, final PdfDocumentController pdfDocumentController) {

        SingleOnSubscribe adapter = new SingleOnSubscribe() {
            @Override
            public void subscribe(SingleEmitter it) {
                File file = null;
                try {
                    file = page.getLayout().getMyLibraryItem().getCacheThumbnail(true, page.getNumber(), 0, imageHeight);

                    if (((SingleEmitter) it).isDisposed()) {
                        return;
                    }
                    // File.length() is 0 for a missing file, so an absent thumbnail and an empty
                    // one both take the render path.
                    if (file.length() == 0) {
                        MyLibraryItem myLibraryItem = page.getLayout().getMyLibraryItem();

                        if (pdfDocumentController.isPageAvailable(page.getNumber())) {

                            PdfDocument pdfDocument = pdfDocumentController.getDocument(page.getNumber());

                            if (pdfDocument != null) {
                                PageBitmapLoader.ThumbnailParams thumbnailParams = new PageBitmapLoader.ThumbnailParams();
                                thumbnailParams.useHighQualityScale = true;
                                thumbnailParams.pdfDocument = pdfDocument;
                                thumbnailParams.options = new BitmapFactory.Options();
                                thumbnailParams.options.inPreferredConfig = Bitmap.Config.RGB_565;
                                if (((SingleEmitter) it).isDisposed()) {
                                    return;
                                }
                                PageBitmapLoader.loadThumbnailBitmap(file, myLibraryItem, page.getNumber(), null, 0, imageHeight, thumbnailParams);

                                if (file.length() == 0) {
                                    // An empty result after the first render gets one retry after
                                    // a wait of at least 3 seconds; disposal during the wait ends
                                    // the task without emitting.
                                    if (!waitDelay(it, 3000)) {
                                        return;
                                    }
                                    PageBitmapLoader.loadThumbnailBitmap(file, myLibraryItem, page.getNumber(), null, 0, imageHeight, thumbnailParams);
                                }

                                // Once a render produced data, the other cached thumbnail variant
                                // (getCacheThumbnail with false) is deleted so loadImage no longer
                                // falls back to it.
                                if (file.length() > 0) {
                                    File old = myLibraryItem.getCacheThumbnail(false, page.getNumber(), 0, imageHeight);
                                    if (old != null && old.exists()) {
                                        old.delete();
                                    }
                                }

                            }
                        }
                    }
                } catch (Throwable t) {
                    Timber.e(t);
                } finally {
                    // The page number is recorded whenever the file is non-empty, including when
                    // it already existed before subscription, so generatePdf will not queue it
                    // again.
                    if (!((SingleEmitter) it).isDisposed()) {
                        if (file != null && file.length() > 0) {
                            synchronized (mPdfGeneratedHash) {
                                mPdfGeneratedHash.add(page.getNumber());
                            }
                        }
                        ((SingleEmitter) it).onSuccess(page);
                    }
                }
            }

            // Sleeps in 1 ms steps for up to delay steps, checking disposal between steps, so the
            // real wait is at least delay milliseconds. Returns true only when the whole wait
            // passed without disposal; an interrupt or disposal returns false.
            private boolean waitDelay(SingleEmitter it, long delay) {
                try {
                    while (delay > 0 && !((SingleEmitter) it).isDisposed()) {
                        Thread.sleep(1);
                        delay--;
                    }
                    if (((SingleEmitter) it).isDisposed()) {
                        return false;
                    }
                    return true;
                } catch (Throwable t) {
                    Timber.e(t);
                    return false;
                }
            }
        };

        return Single.create(adapter);
    }

    /**
     * Cancels any running generation first, so at most one batch is active. It collects each page
     * in 1..getPagesCount that the PDF controller reports available. Pages seen for the first time
     * get their cache entries evicted, so the next load replaces the fallback image. Pages that
     * already have a generated thumbnail are then dropped and the rest are rendered.
     */
    private void generatePdf() {
        mGeneratePdfSubscription.clear();

        try {
            if (isDestroyed() || mItem == null || mItem.getLayout() == null || getPdfDocumentController() == null) {
                return;
            }
            final int count = mItem.getPagesCount();
            synchronized (mPdfGeneratedHash) {
                List<Page> pages = new ArrayList<>();
                for (int idx = 1; idx <= count; idx++) {
                    if (getPdfDocumentController().isPageAvailable(idx)) {
                        Page page = mItem.getLayout().getPage(idx);
                        if (page != null) {
                            pages.add(page);
                        }
                    }
                }

                if (!pages.isEmpty()) {
                    synchronized (mDownloadedHash) {
                        List<Page> pages2 = new ArrayList<>();
                        for (Page p : pages) {
                            if (!mDownloadedHash.contains(p.getNumber())) {
                                mDownloadedHash.add(p.getNumber());
                                pages2.add(p);
                            }
                        }
                        removePageFromCache(pages2);
                    }
                }

                // Java monitors are reentrant, so locking mPdfGeneratedHash again inside the outer
                // block on the same object does not block.
                synchronized (mPdfGeneratedHash) {
                    for (int i = 0; i < pages.size(); ) {
                        if (mPdfGeneratedHash.contains(pages.get(i).getNumber())) {
                            pages.remove(i);
                        } else {
                            i++;
                        }
                    }
                }

                // delay shifts every item by one second on the computation scheduler, so all pages
                // arrive about one second after subscription rather than one per second.
                if (!pages.isEmpty()) {
                    // render the pages that have no generated thumbnail yet
                    Observable observable = Observable.fromIterable(pages)
                            .delay(1L, TimeUnit.SECONDS, Schedulers.computation())
                            .flatMapSingle(new ImageLoadConsumer(this, 2))
                            .subscribeOn(mPool);
                    // Keeping the observer in mGeneratePdfSubscription lets onPause, show and the
                    // next generatePdf call dispose it through clear().
                    LambdaObserver observer = new LambdaObserver(new PdfGenerateObserver(), new com.google.gson.internal.c_2(4), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    observable.subscribe(observer);
                    mGeneratePdfSubscription.add(observer);
                }
            }
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * Linear search using List.contains, i.e. Page.equals; returns the first list holding the page
     * in HashMap iteration order, or null when either argument is null or no list matches.
     */
    private static List<Page> getPageList(HashMap<Integer, List<Page>> hash, Page page) {
        if (page != null && hash != null) {
            for (List<Page> list : hash.values()) {
                if (list.contains(page)) {
                    return list;
                }
            }
        }

        return null;
    }

    private HashMap<Integer, List<Page>> getSectionHash() {
        return mSectionHash;
    }

    private boolean isDestroyed() {
        return mDestroyInvoked;
    }

    private Single generatePageSource(Page page) {
        return generatePage(page, mPdfDocumentController);
    }

    // generated pages need no further handling
    private static void handleGeneratedPage(Object o) {
    }

    /**
     * Builds an entry for the page and emits it unless disposed, even without a bitmap after an
     * error. Sources are tried in order: the generated thumbnail file decoded as RGB_565, then the
     * other thumbnail file through PageBitmapLoader with the open pages archive, then a white
     * placeholder marked dummy. Disposal is checked between costly steps and ends the task without
     * emitting.
     */
    private void loadImage(Page page, int height, SingleEmitter it) {

        BitmapCache result = new BitmapCache();
        result.page = page;
        try {
            PageBitmapLoader.ThumbnailParams thumbnailParams = new PageBitmapLoader.ThumbnailParams();
            thumbnailParams.load = true;
            final ZipFile file = getZipFile();
            if (file != null) {
                File pagesFile = new File(file.getName());
                if (getMyLibraryItem().getSmallPagesFile().getName().equals(pagesFile.getName())) {
                    // BitmapFactory treats an inSampleSize of 1 or less as 1, so images from the
                    // small pages archive are not downsampled.
                    thumbnailParams.options.inSampleSize = 0;
                }
            }

            if (((SingleEmitter) it).isDisposed()) {
                return;
            }

            boolean isBC = true;
            File thumbFile = getMyLibraryItem().getCacheThumbnail(true, page.getNumber(), 0, height);
            Bitmap bitmap = null;

            if (((SingleEmitter) it).isDisposed()) {
                return;
            }

            // isBC records whether the generated thumbnail was usable; when it was not, the loader
            // below reads the other thumbnail variant instead.
            if (!thumbFile.exists() || thumbFile.length() <= 0) {
                isBC = false;
                thumbFile = getMyLibraryItem().getCacheThumbnail(false, page.getNumber(), 0, height);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                try {
                    bitmap = BitmapFactory.decodeFile(thumbFile.getAbsolutePath(), options);
                } catch (Throwable t) {
                    Timber.e(t);
                }
            }

            if (((SingleEmitter) it).isDisposed()) {
                return;
            }

            if (bitmap == null) {
                bitmap = PageBitmapLoader.loadThumbnailBitmap(thumbFile, getMyLibraryItem(), page.getNumber(), file, 0, height, thumbnailParams);
            }

            if (((SingleEmitter) it).isDisposed()) {
                return;
            }

            if (bitmap == null) {
                // The placeholder keeps the page's aspect ratio at the requested height: height
                // 200 with a 600 by 800 page rect gives a 150 by 200 bitmap.
                bitmap = Bitmap.createBitmap((int) (height * 1f * page.getRect().width / page.getRect().height), height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                result.dummy = true;
            }

            if (((SingleEmitter) it).isDisposed()) {
                return;
            }

            PdfDocumentController controller = getPdfDocumentController();
            result.bitmap = bitmap;
            // Example: a fallback image with a PDF controller gets tint true, but if that page is
            // already available in the PDF the check below sets it back to false; a placeholder
            // always keeps tint true.
            result.tint = !isBC && controller != null;
            result.tint = result.tint || result.dummy;

            if (controller != null && !result.dummy && controller.isPageAvailable(page.getNumber())) {
                result.tint = false;
            }

        } catch (Throwable t) {
            Timber.e(t);
        } finally {
            // Only entries holding a bitmap are cached, while the emitted result is delivered
            // either way, so a failed load is retried on the next request.
            if (!((SingleEmitter) it).isDisposed()) {
                if (result.bitmap != null) {
                    synchronized (mImagesCache) {
                        mImagesCache.put(page, result);
                    }
                }
                ((SingleEmitter) it).onSuccess(result);
            }
        }
    }

    /**
     * The previous archive is closed before being replaced, then placeholder entries are evicted
     * so those pages reload from the new archive.
     */
    private void applyPagesFile(ZipFile file) {
        FileUtil.closeStream(mPagesFile);
        mPagesFile = file;
        removeDummyPagesFromCache();
    }

    private void openPagesFile(SingleEmitter it) {
        ZipFile zipFile = null;
        try {
            List<File> files = new ArrayList<>();
            // The small-pages archive is tried first and the full pages archive second. The first
            // one that opens wins. If none opens, nothing is emitted.
            if (mItem.hasSmallPages()) {
                files.add(mItem.getSmallPagesFile());
            }
            if (mItem.hasPages()) {
                files.add(mItem.getPagesFile());
            }
            for (File file : files) {
                if (((SingleEmitter) it).isDisposed()) {
                    return;
                }
                if (file.exists() && file.length() > 0) {
                    try {
                        zipFile = new ZipFile(file);
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
                if (zipFile != null) {
                    break;
                }
            }
        } catch (Throwable t) {
            Timber.e(t);
        } finally {
            // On disposal the archive just opened has no receiver, so it is closed here; otherwise
            // it passes to the subscriber.
            if (((SingleEmitter) it).isDisposed()) {
                FileUtil.closeStream(zipFile);
            } else if (zipFile != null) {
                ((SingleEmitter) it).onSuccess(zipFile);
            }
        }
    }

    /**
     * The archive is opened on the io scheduler and delivered on the main thread to the consumer;
     * the returned Disposable lets build, clear and downloadedThumbnails cancel a pending open.
     */
    private Disposable loadPagesFile() {
        Single single = loadPagesFileObservable()
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new ImageLoadConsumer(this, 0), Functions.ON_ERROR_MISSING);
        single.subscribe(observer);
        return observer;
    }

    private Single loadPagesFileObservable() {
        return Single.create(new ImageLoadConsumer(this, 1))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Iterates snapshot(), a copy of the cache contents, so removing from the live cache does not
     * disturb the loop; listeners are notified after the lock is released.
     */
    private void removeDummyPagesFromCache() {
        List<Page> updatedPages = new ArrayList<>();
        synchronized (mImagesCache) {
            for (BitmapCache cache : mImagesCache.snapshot().values()) {
                if (cache.dummy) {
                    updatedPages.add(cache.page);
                    mImagesCache.remove(cache.page);
                }
            }
        }
        if (!updatedPages.isEmpty()) {
            handleUpdatedPages(updatedPages);
        }
    }

    /**
     * Only pages that actually had an entry are passed on to handleUpdatedPages.
     */
    private void removePageFromCache(List<Page> pages) {
        if (!pages.isEmpty()) {
            List<Page> updatedPages = new ArrayList<>();
            synchronized (mImagesCache) {
                for (Page page : pages) {
                    BitmapCache result = mImagesCache.remove(page);
                    if (result != null) {
                        updatedPages.add(page);
                    }
                }
            }
            if (!updatedPages.isEmpty()) {
                handleUpdatedPages(updatedPages);
            }
        }
    }

    /**
     * The new PDF controller is created before the old one is released, and mDownloadedHash is
     * seeded with pages already available so generatePdf does not evict their entries on this
     * first pass.
     */
    public void build(MyLibraryItem item) {
        mLoadPagesFileSubscription.clear();
        mGeneratePdfSubscription.clear();
        mItem = item;
        PdfDocumentController pdfDocumentController = mPdfDocumentController;
        mPdfDocumentController = null;
        if (PdfDocument.isPDFSupported() && item.hasPdf()) {
            mPdfDocumentController = new PdfDocumentController(item, false);
        }

        if (pdfDocumentController != null) {
            pdfDocumentController.release();
        }

        // Must run before buildSections, whose page ranges read mSectionHash through
        // getPageListRange.
        mSectionHash = buildSectionHash();

        if (mPdfDocumentController != null) {
            for (int idx = 1; idx <= mItem.getPagesCount(); idx++) {
                if (mPdfDocumentController.isPageAvailable(idx)) {
                    synchronized (mDownloadedHash) {
                        mDownloadedHash.add(idx);
                    }
                }
            }
        }

        mLoadPagesFileSubscription.add(loadPagesFile());
        generatePdf();

        buildPages();
        buildSections();
    }

    /**
     * Disposing both subscriptions before closing the archive and releasing the controller stops
     * pending work from using them afterwards.
     */
    public void clear() {

        mDestroyInvoked = true;
        mGeneratePdfSubscription.clear();
        mLoadPagesFileSubscription.clear();
        FileUtil.closeStream(mPagesFile);
        mPagesFile = null;

        if (mPdfDocumentController != null) {
            mPdfDocumentController.release();
        }
        mPdfDocumentController = null;

    }

    /**
     * Retries opening the pages archive only when an item is set and no archive is open yet; an
     * open archive is left as is.
     */
    public void downloadedThumbnails() {
        if (mItem != null && mPagesFile == null) {
            mLoadPagesFileSubscription.clear();
            mLoadPagesFileSubscription.add(loadPagesFile());
        }
    }

    /**
     * A tinted, non-placeholder entry whose PDF page has become available is evicted here, so the
     * caller gets null and must reload it; loadImageObservable instead clears tint on the same
     * entry.
     */
    public BitmapCache getBitmapCache(Page page) {
        synchronized (mImagesCache) {
            BitmapCache result = mImagesCache.get(page);
            if (result != null && !result.dummy && result.tint &&
                    getPdfDocumentController() != null && getPdfDocumentController().isPageAvailable(page.getNumber())) {
                mImagesCache.remove(page);
            }
            return mImagesCache.get(page);
        }
    }

    /**
     * Resolved from the item once and cached until setCurrentPage changes or clears it.
     */
    public Page getCurrentPage() {
        if (currentPage == null && getMyLibraryItem() != null && getMyLibraryItem().getLayout() != null) {
            currentPage = getMyLibraryItem().getLayout().getPage(getMyLibraryItem().getCurrentPageNumber());
        }

        return currentPage;
    }

    public MyLibraryItem getMyLibraryItem() {
        return mItem;
    }

    /**
     * Returns {min, max} of the first and last page numbers in the section's list, or a single
     * number when they match. A section holding pages 5 to 9 gives {5, 9}, one holding only page 7
     * gives {7}, and an unknown or empty section gives null.
     */
    public int[] getPageListRange(Page section) {
        List<Page> pages = getPageList(getSectionHash(), section);
        if (pages != null && !pages.isEmpty()) {
            int first = pages.get(0).getNumber();
            int last = pages.size() > 1 ? pages.get(pages.size() - 1).getNumber() : first;
            int min = Math.min(first, last);
            int max = Math.max(first, last);
            return min == max ? new int[]{min} : new int[]{min, max};
        }
        return null;
    }

    public List<PageSliderPages> getPages() {
        return mPageItems;
    }

    public PdfDocumentController getPdfDocumentController() {
        return mPdfDocumentController;
    }

    /**
     * Linear scan over the built sections; returns the first one containing the page, or null.
     */
    public PageSliderSection getSectionItemByPage(Page sourcePage) {
        if (sourcePage == null) {
            return null;
        }
        for (PageSliderSection section : getSections()) {
            if (section.containsPage(sourcePage)) {
                return section;
            }
        }
        return null;
    }

    public List<PageSliderSection> getSections() {
        return mSectionItems;
    }

    public ZipFile getZipFile() {
        return mPagesFile;
    }

    public void handleUpdatedPages(List<Page> pages) {
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * A cache hit with a live bitmap is returned at once on the caller's thread, clearing tint in
     * place when the PDF page has become available. A missing or recycled bitmap triggers
     * loadImage on the io scheduler, and its result replaces the cache entry.
     */
    public Single loadImageObservable(final Page page, final int height) {
        synchronized (mImagesCache) {
            BitmapCache result = mImagesCache.get(page);
            if (result != null && result.bitmap != null && !result.bitmap.isRecycled()) {
                if (result.tint && !result.dummy && getPdfDocumentController() != null &&
                        getPdfDocumentController().isPageAvailable(page.getNumber())) {
                    result.tint = false;
                }
                return Single.just(result);
            }
        }
        return Single.create(it -> loadImage(page, height, (SingleEmitter) it)).subscribeOn(Schedulers.io());
    }

    public void onPause() {
        mGeneratePdfSubscription.clear();
    }

    public void onResume() {
        generatePdf();
    }

    public void onTrimMemory() {
        // Holds the cache lock like every other cache access in this class.
        synchronized (mImagesCache) {
            ViewUtils.clearCache(mImagesCache);
        }
    }

    /**
     * A null page clears only the local field and leaves the item's page number untouched. Calling
     * getCurrentPage first may resolve the previous page from the item, and the item is written
     * only when the page number changes.
     */
    public void setCurrentPage(Page page) {
        if (page == null) {
            currentPage = null;
            return;
        }

        Page previousCurrentPage = getCurrentPage();
        currentPage = page;
        if (previousCurrentPage == null || previousCurrentPage.getNumber() != currentPage.getNumber()) {
            getMyLibraryItem().setCurrentPageNumber(currentPage.getNumber());
        }
    }

    /**
     * Any running generation is cancelled on each call and restarted only while showing, so hiding
     * the slider stops rendering.
     */
    public void show(boolean isShowing) {
        mIsShowing = isShowing;
        mGeneratePdfSubscription.clear();
        if (mIsShowing) {
            generatePdf();
        }
    }
}
