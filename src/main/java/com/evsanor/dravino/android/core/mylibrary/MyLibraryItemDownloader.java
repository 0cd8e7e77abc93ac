/*
 * Downloads the files of one library item. It fetches an ActivationResponse XML over HTTP and
 * parses it with android.sax listeners into the item's fields and into the URL lists of six
 * DownloadJob fields. It then starts the jobs whose state bits are still clear in the item's state
 * mask. start() fetches the license on the io scheduler, and onStartResult picks which jobs join
 * mDownloadJobs and runs them on the shared ThreadPool; thumbnail and masthead images use separate
 * single-slot AtomicReference tasks. Each finished job ORs its own bit into the item state and
 * refreshes a combined percentage, and once every job has finished with any failure the item is
 * paused. The item, the job list and the task slots are touched from several threads, so the list
 * is copied under its own lock and tasks are installed only by compare-and-set.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository;
import com.evsanor.dravino.android.core.catalog.MastheadInfo;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter;
import com.evsanor.dravino.android.core.layout.pages.LoaderFromLicenseXml;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.core.net.CatalogService;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.view.ViewUtils;

import ep.odyssey.PdfDocument;

import app.download.pdf.DownloadRange;
import app.download.pdf.PdfDocumentController;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.xml.sax.Attributes;

/**
 * Owns the download work for the item in mItem. Each DownloadJob's state value is the bit it sets
 * in the item state once its file is complete: 16 pages, 2048 small pages, 32 zooms, 512 index,
 * 128 pdf and 8 layout. Bit 4 marks a finished thumbnail, and 0x400 is set when search indexing
 * starts or when the layout is skipped.
 */
public class MyLibraryItemDownloader {

    /**
     * Holds the thumbnail task while it is queued or running; null means none.
     * startThumbnailDownloadTask returns early while it is set, and a successful download or
     * stop() clears it.
     */
    protected final AtomicReference<DownloadTask> mThumbnailDownloadTask = new AtomicReference<>();
    /**
     * Single slot for the white masthead download; it is cleared on success or on a masthead info
     * error, and startMastHeadTask does nothing while it is set.
     */
    private final AtomicReference<DownloadTask> mMastHeadDownloadTask = new AtomicReference<>();
    private final AtomicReference<DownloadTask> mMastHeadColorDownloadTask = new AtomicReference<>();
    /**
     * First-page render task for the PDF. Nothing resets it after the task runs, so until stop()
     * clears it the image is generated at most once per downloader.
     */
    private final AtomicReference<ThreadPool.TagedRunnable> mGenerateFirstPageTask = new AtomicReference<>();
    AppConfiguration mAppConfiguration = ServiceLocator.getInstance().getAppConfiguration();
    DownloadedArticlesRepository mDownloadedArticlesRepository = ServiceLocator.getInstance().getDownloadedArticlesRepository();

    /**
     * Not final: updateItem may swap in another instance, and the inner jobs read this field each
     * time they need a file path.
     */
    protected MyLibraryItem mItem;

    /**
     * Active jobs, guarded by synchronizing on the list itself. onStartResult fills it, and
     * progress and finish checks read a copy made by getDownloadJobs().
     */
    protected final List<DownloadJob> mDownloadJobs = new ArrayList<>(5);

    /**
     * Arguments are state bit, zip flag, pool priority and progress weight. When pages, small
     * pages, index, layout and either pdf or zooms are all active, the weights add to 100
     * (34+2+3+1+60).
     */
    private DownloadJob pagesJob = new DownloadJob(16, true, 5, 34) {
        @Override
        public File getFile() {
            return mItem.getPagesFile();
        }
    };

    private DownloadJob pagesSmallJob = new DownloadJob(2048, true, 5, 2) {
        @Override
        public File getFile() {
            return mItem.getSmallPagesFile();
        }
    };

    private DownloadJob zoomJob = new DownloadJob(32, true, 1, 60) {
        @Override
        public File getFile() {
            return mItem.getZoomsFile();
        }
    };

    /**
     * Index archive job. Its skipOnFailure override means a missing index file after a reported
     * success is accepted without a zip consistency check; see onDownloadFinished.
     */
    private DownloadJob indexJob = new DownloadJob(512, true, 5, 3) {
        @Override
        public File getFile() {
            return mItem.getIndexFile();
        }

        @Override
        public boolean skipOnFailure() {
            return true;
        }
    };

    /**
     * PDF job, not a zip, so no archive check runs when it completes. It is used only when
     * PdfDocument.isPDFSupported(); otherwise zoomJob takes its place.
     */
    private DownloadJob pdfJob = new DownloadJob(128, false, 1, 60) {
        @Override
        public File getFile() {
            return mItem.getPdfFile();
        }

        // Runs on the download thread after the pdf bit is set. The range PDF files are cleared
        // because the whole document is now present, and then the first-page preview render is
        // queued.
        @Override
        public void onComplete() {
            mItem.clearRangePdfFiles();
            startGenerateFirstPageTask();
        }
    };

    /**
     * Layout job with the highest pool priority used here (10) and the smallest progress weight
     * (1).
     */
    private DownloadJob layoutJob = new DownloadJob(8, true, 10, 1) {
        @Override
        public File getFile() {
            return mItem.getLayoutFile();
        }

        // Search indexing needs the layout file, so it starts only after the layout bit is set.
        @Override
        public void onComplete() {
            startSearchIndexing();
        }
    };

    private final ThreadPool mThreadPool;
    /**
     * Subscription of the initial license load in start(); it is stored but not read elsewhere in
     * this class.
     */
    private Disposable mLicenseFile;

    /**
     * Cancels the thumbnail task, the task of every active job and the first-page render.
     * getAndSet(null) empties each slot, so a later start creates fresh tasks instead of reusing
     * cancelled ones.
     */
    public void stop() {
        stop(mThumbnailDownloadTask.getAndSet(null));

        for (MyLibraryItemDownloader.DownloadJob job : getDownloadJobs()) {
            job.stop();
        }

        ThreadPool.TagedRunnable generateFirstPageTask = mGenerateFirstPageTask.getAndSet(null);
        if (generateFirstPageTask != null) {
            generateFirstPageTask.cancel();
        }
    }

    /**
     * Removes the task from the pool queue; a null task, meaning nothing was scheduled, is
     * ignored.
     */
    private void stop(DownloadTask task) {
        if (task != null) {
            mThreadPool.remove(task);
        }
    }

    public int getState() {
        return mItem.getState();
    }

    public MyLibraryItemDownloader(MyLibraryItem item, ThreadPool threadPool) {
        mItem = item;
        mThreadPool = threadPool;
    }

    /**
     * The license load runs on the io scheduler and its Boolean result goes to the numbered
     * observer. Errors are routed to onStartError, which reports them to the crash service instead
     * of letting them escape.
     */
    public void start() {
        Timber.tag("MyLibraryItemDownloader");
        Timber.d("start " + mItem);

        // The subscription is kept in mLicenseFile; the source is subscribed on the io scheduler.
        mLicenseFile = Single.fromCallable(() -> loadLicenseFile(this)).subscribeOn(Schedulers.io())
                .subscribe(new MyLibraryItemDownloaderObserver(this, 2), MyLibraryItemDownloader::onStartError);
    }

    /**
     * Start download masthead image for newspaper title
     */
    public void startMastHeadTask() {
        DownloadTask mastHeadDownloadTask = mMastHeadDownloadTask.get();
        // The masthead slot is set only after the masthead info arrives, so two calls made before
        // that can both issue the catalog request; startMastheadDownloads then lets only the first
        // task in each slot run.
        if (mastHeadDownloadTask != null) {
            return;
        }
        CatalogService.publicationMasthead(com.google.android.libraries.places.internal.a_2.f(), mItem.getCid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyLibraryItemDownloaderObserver(this, 3),
                        new MyLibraryItemDownloaderObserver(this, 4));
    }

    /**
     * Queues the thumbnail download unless one is already pending. The width is taken from the
     * widget_mylibrary_width dimension in pixels, and the item chooses the matching URL for it.
     */
    public void startThumbnailDownloadTask() {
        DownloadTask thumbnailDownloadTask = mThumbnailDownloadTask.get();
        if (thumbnailDownloadTask != null) {
            return;
        }
        int width = com.google.android.libraries.places.internal.a_2.c()
                .getDimensionPixelSize(R.dimen.widget_mylibrary_width);
        String thumbnailUrls = mItem.getThumbnailUrls(width);
        // With no thumbnail URL for this width, nothing is queued and the slot stays null, so a
        // later call tries again.
        if (!TextUtils.isEmpty(thumbnailUrls)) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(thumbnailUrls);
            thumbnailDownloadTask = new DownloadTask(10, urls, mItem.getThumbnailFile(), mItem)
                    .setOnDownloadCompleteListener(new MyLibraryDownloadCompleteListener(this, 0));

            // Compare-and-set installs the task only into an empty slot. If another thread won,
            // the loop exits without executing, so at most one thumbnail task runs. It retries
            // only when the slot was taken and emptied again between the two checks.
            AtomicReference<DownloadTask> thumbnailReference = mThumbnailDownloadTask;
            do {
                if (thumbnailReference.compareAndSet(null, thumbnailDownloadTask)) {
                    mThreadPool.execute(thumbnailDownloadTask);
                    break;
                }
            } while (thumbnailReference.get() == null);
        }
    }

    /**
     * Stops the job's task and drops the job from the list, so it no longer counts toward progress
     * or the finish check. It takes the list lock itself and is also called while onStartResult
     * already holds that lock, which Java monitors allow.
     */
    public void stopAndRemoveJob(DownloadJob job) {
        if (job != null) {
            job.stop();
            synchronized (mDownloadJobs) {
                mDownloadJobs.remove(job);
            }
        }
    }

    /**
     * Fetches the license again synchronously on the calling thread, which does network I/O. With
     * isUpdate true, a changed layout or expunge version discards cached files.
     */
    public void update() {
        getLicenseFile(true);
    }

    /**
     * Replaces the item when the current item has no license URLs or when withoutUrls is true.
     * Otherwise the current item is kept, with its license URLs and any state already parsed into
     * it.
     */
    public void updateItem(MyLibraryItem item, boolean withoutUrls) {
        if (!mItem.mLicenseUrls.isEmpty() && !withoutUrls) {
            return;
        }
        mItem = item;
    }

    /**
     * Copies the list under its lock so callers can iterate while other threads add or remove
     * jobs.
     */
    private List<DownloadJob> getDownloadJobs() {
        synchronized (mDownloadJobs) {
            return new ArrayList<>(mDownloadJobs);
        }
    }

    /**
     * Synchronized, so start, update and job-triggered fetches never parse into the same item at
     * once. It returns true when the license was parsed, false on a fetch or parse failure. When
     * no fetch is needed, it returns whether pdf URLs are already known.
     */
    private synchronized boolean getLicenseFile(boolean isUpdate) {
        // A fetch happens only with network access, with at least one license URL, and while
        // pdfJob has no URLs. Since parsing DownloadUrls fills pdfJob.mUrls, a successful fetch
        // stops later calls from fetching again.
        if (NetworkConnectionManager.isNetworkAvailable() && !mItem.mLicenseUrls.isEmpty() && pdfJob.mUrls.isEmpty()) {
            final NDWrapper<Date> expirationDate = new NDWrapper<>();
            Random random = new Random();
            // One license endpoint is picked at random; with three URLs nextInt(3) yields index 0,
            // 1 or 2.
            String url = mItem.mLicenseUrls.get(random.nextInt(mItem.mLicenseUrls.size()));

            // Builds a listener tree keyed by namespace and element name. Each numbered listener
            // receives the element's text when it ends and passes it to one of the handlers below.
            RootElement root = new RootElement("http://tempuri.org/", "ActivationResponse");

            root.getChild("http://tempuri.org/", "Certificate").setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 12));
            root.getChild("http://tempuri.org/", "Issue").setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 9));
            root.getChild("http://tempuri.org/", "EncryptionType").setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 10));

            root.getChild("http://tempuri.org/", "ExpirationDate")
                    .setEndTextElementListener(new MyLibraryNdWrapperTextListener(this, expirationDate, 0));
            root.getChild("http://tempuri.org/", "ExpirationTime")
                    .setEndTextElementListener(new MyLibraryNdWrapperTextListener(this, expirationDate, 1));

            // Wrappers collect values that are applied only after the whole response is parsed,
            // because the screenshot rule depends on both fields and the expunge comparison must
            // happen after parsing.
            final NDWrapper<Integer> screenshotProtectionLevel = new NDWrapper<>();
            final NDWrapper<Integer> maxNumberOfScreenshot = new NDWrapper<>();
            root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "ScreenshotProtectionLevel")
                    .setEndTextElementListener(new MyLibraryNdWrapperValueListener(screenshotProtectionLevel, 16));
            root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "EnableTTS")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 11));
            root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "MaxNumberOfScreenshot")
                    .setEndTextElementListener(new MyLibraryNdWrapperValueListener(maxNumberOfScreenshot, 17));

            // The lambda is called during parsing, so the old version is kept in an array slot. On
            // an update, a changed number clears the layout and index state through reloadLayout
            // before they are downloaded again. A non-numeric value makes parseInt throw.
            final int[] layoutVersion = new int[1];
            root.getChild("http://tempuri.org/", "LayoutVersion").setEndTextElementListener(type -> {
                layoutVersion[0] = mItem.mLayoutVersion;
                mItem.mLayoutVersion = Integer.parseInt(type);
                if (isUpdate && layoutVersion[0] != mItem.mLayoutVersion) {
                    reloadLayout();
                }
            });
            final NDWrapper<String> expungeVersion = new NDWrapper<>();
            root.getChild("http://tempuri.org/", "ExpungeVersion")
                    .setEndTextElementListener(new MyLibraryNdWrapperValueListener(expungeVersion, 18));
            root.getChild("http://tempuri.org/", "ExpungeID")
                    .setEndTextElementListener(new MyLibraryNdWrapperValueListener(expungeVersion, 19));

            root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "IsRightToLeft")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 0));

            root.getChild("http://tempuri.org/", "DownloadUrls").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 1));
            root.getChild("http://tempuri.org/", "WordIndexUrls").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 2));
            root.getChild("http://tempuri.org/", "SmartLayoutUrls").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 3));
            if (mAppConfiguration.getOemParams().getUseIssueJsonApi()) {
                root.getChild("http://tempuri.org/", "SmartLayoutUrls2").getChild("http://tempuri.org/", "Url")
                        .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 4));
            }
            root.getChild("http://tempuri.org/", "ThumbnailUrlsByWidth").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 5));
            root.getChild("http://tempuri.org/", "ThumbnailUrlsByHeight").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 6));
            root.getChild("http://tempuri.org/", "ZoomUrls").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 7));

            root.getChild("http://tempuri.org/", "StatusCode")
                    .setEndTextElementListener(new MyLibraryItemDownloaderTextListener(this, 8));

            // Each PageRange start element creates a DownloadRange and appends it to rangeList.
            // The nested Url texts are added to the range currently held by mRange, so URLs stay
            // grouped with their From/To pages.
            final ArrayList<DownloadRange> rangeList = new ArrayList<>();
            final NDWrapper<DownloadRange> mRange = new NDWrapper<>();
            Element partialDownloadElement = root.getChild("http://tempuri.org/", "PartialDownloadUrls");
            Element rangeRootElement = partialDownloadElement.getChild("http://tempuri.org/", "PageRange");
            rangeRootElement.setStartElementListener(new MyLibraryStartElementListener(2, mRange, rangeList));
            rangeRootElement.getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new MyLibraryNdWrapperValueListener(mRange, 15));

            //check persistent pages
            final boolean persistentPagesIsAvailable =
                    (mItem.getState() & 0x40) == 0;

            //if persistent pages is no available
            LoaderFromLicenseXml pagesLoadeer = null;
            if (persistentPagesIsAvailable) {
                pagesLoadeer = IssueLayout.getPagesLoaderFromLicenseXml(mItem, "http://tempuri.org/",
                        root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Pages"));
            }

            // Stored expunges for the item are deleted before the expunge loader is created on the
            // Expunges element, so this response's list replaces the old one instead of adding to
            // it.
            ExpungeDbAdapter.delete(mItem);

            new com.evsanor.dravino.android.core.layout.expunges.LoaderFromLicenseXml(mItem, "http://tempuri.org/",
                    root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Expunges"));

            // Parsing happens while the response streams in, so the listeners above have already
            // changed the item and the job URL lists by the time this returns. On failure the
            // method returns false, and those partial changes stay in place.
            try {
                HttpRequestHelper.getContent(url, root.getContentHandler());
            } catch (AssertionError | Exception error) {
                Timber.e(error);
                return false;
            }

            mItem.setRangeList(rangeList);

            // MaxNumberOfScreenshot takes precedence: 0 gives disable value 1, any other count
            // gives 0. Only when it is absent is the protection level stored as sent; when both
            // are absent the item is left as it was.
            if (maxNumberOfScreenshot.value != null) {
                mItem.setDisableScreenshot(maxNumberOfScreenshot.value == 0 ? 1 : 0);
            } else if (screenshotProtectionLevel.value != null) {
                mItem.setDisableScreenshot(screenshotProtectionLevel.value);
            }

            // On a refresh, a new expunge value invalidates the content already produced. It
            // clears bits 0x10 and 0x1 and deletes the pages file, resets the layout if present,
            // clears bits 4 and 1 and deletes the thumbnail, then wipes the cache directory so the
            // files are fetched again.
            if (isUpdate) {
                if (expungeVersion.value != null && !expungeVersion.value.equals(mItem.mExpungeVersion)) {
                    mItem.mState.set(mItem.getState() & ~0x11);
                    File pagesFile = mItem.getPagesFile();
                    if (pagesFile != null && pagesFile.exists()) {
                        pagesFile.delete();
                    }
                    if (mItem.hasLayout()) {
                        reloadLayout();
                    }

                    mItem.mState.set(mItem.getState() & ~5);
                    File thumbnailFile = mItem.getThumbnailFile();
                    if (thumbnailFile != null && thumbnailFile.exists()) {
                        thumbnailFile.delete();
                    }

                    FileUtil.deleteDirectory(mItem.getRootCacheDir());
                }
            }
            // Stored on every successful fetch, including a null when the response had no expunge
            // fields, so the next update compares against this response.
            mItem.mExpungeVersion = expungeVersion.value;
            mItem.updateDownloadedDate();

            // Bit 0x40 is recorded only when the loader actually produced pages; an empty Pages
            // element leaves it clear so the next fetch tries again.
            if (pagesLoadeer != null && pagesLoadeer.getCount() > 0) {
                mItem.mState.set(mItem.getState() | 0x40);
                mItem.updateState();
            }

            // The event, with state -1, announces a license refresh. A failure in a subscriber is
            // reported and swallowed so the database update below still happens.
            try {
                RxBus.getDefault().postEvent(new DownloadEvent(mItem, -1, null));
            } catch (Throwable error) {
                Timber.e(error);
                ServiceLocator.getInstance().getCrashReportService().sendHandledException(error);
            }
            MyLibraryItemDbAdapter.update(mItem);
            return true;
        }
        return !pdfJob.mUrls.isEmpty();
    }

    /**
     * Runs the license fetch on the io scheduler and delivers the result on the main thread to the
     * numbered observer. Errors go to RxJava's default error consumer.
     */
    private void getLicenseFileThenStartDownloading() {
        Single.create(new MyLibraryItemDownloaderObserver(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyLibraryItemDownloaderObserver(this, 1), Functions.ERROR_CONSUMER);
    }

    /**
     * Returns 0–100. Byte counts are used only if every active job knows its real size; otherwise
     * each job contributes its weight. Example in weight mode: pages done (34) and pdf 30 of 120
     * MB (60*30/120 = 15), with small pages, index and layout (6) not started, gives staged 49,
     * total 100, so 49.
     */
    private int getProgress() {
        long total = 0;
        long staged = 0;
        List<DownloadJob> activeJobs = getDownloadJobs();
        boolean isRealTotalSize = true;
        for (DownloadJob job : activeJobs) {
            isRealTotalSize &= job.hasRealTotalSize();
        }

        for (DownloadJob job : activeJobs) {
            staged += job.getStateProgress(isRealTotalSize);
            total += job.getStateTotalProgress(isRealTotalSize);
        }

        // No active jobs, or every job reporting zero, gives 0 and avoids dividing by zero.
        if (total == 0) {
            return 0;
        }
        // Clamped because a finished file's length may exceed the total a job reported while
        // downloading, which would give more than 100.
        if (staged > total) {
            staged = total;
        }

        // Multiplied as a long before the float division. The cast truncates, so 199 of 200 reads
        // 99, not 100.
        staged *= 100;

        return (int) (1.0f * staged / total);
    }

    /**
     * Called after every job completion. The item is paused and a bad connection reported only
     * when all active jobs have finished and at least one finished with a false result; while any
     * job is still running nothing happens.
     */
    private void jobFinished() {
        boolean finished = true;
        boolean finishedSuccessfully = true;
        List<DownloadJob> activeJobs = getDownloadJobs();
        for (DownloadJob job : activeJobs) {
            finished &= job.mIsFinished;
            finishedSuccessfully &= job.mFinishResult;
        }
        if (finished && !finishedSuccessfully) {
            DownloadTask.notifyBadConnection();
            mItem.pauseDownloading();
        }
    }

    // Entry points used by the listener and observer classes of this package

    public static void fetchLicense(MyLibraryItemDownloader downloader, SingleEmitter<Boolean> emitter) {
        downloader.fetchLicenseForSubscriber(emitter);
    }

    public static void onMastHeadError(MyLibraryItemDownloader downloader, Throwable error) {
        downloader.clearMastHeadTaskOnError(error);
    }

    public static void onIssue(MyLibraryItemDownloader downloader, String value) {
        downloader.setIssueId(value);
    }

    /**
     * The ExpungeID handler overwrites the wrapper unconditionally, while the ExpungeVersion
     * handler fills it only while empty, so an ID value always wins over a version value.
     */
    public static void onExpungeId(NDWrapper wrapper, String value) {
        setExpungeId(wrapper, value);
    }

    public static void onExpirationTime(MyLibraryItemDownloader downloader, NDWrapper wrapper, String value) {
        downloader.parseExpirationDateTime(wrapper, value);
    }

    public static void onZoomUrl(MyLibraryItemDownloader downloader, String value) {
        downloader.addZoomUrl(value);
    }

    public static void onWordIndexUrl(MyLibraryItemDownloader downloader, String value) {
        downloader.addIndexUrl(value);
    }

    public static void onStartError(Throwable error) {
        reportStartError(error);
    }

    public static void onScreenshotProtectionLevel(NDWrapper wrapper, String value) {
        parseScreenshotProtectionLevel(wrapper, value);
    }

    public static void onSmartLayoutUrl2(MyLibraryItemDownloader downloader, String value) {
        downloader.fillDownloadedArticles(value);
    }

    public static void onStartLicenseResult(MyLibraryItemDownloader downloader, Boolean success) {
        downloader.onStartResult(success);
    }

    public static void onExpirationDate(MyLibraryItemDownloader downloader, NDWrapper wrapper, String value) {
        downloader.parseExpirationDate(wrapper, value);
    }

    public static void onEncryptionType(MyLibraryItemDownloader downloader, String value) {
        downloader.setEncryptionType(value);
    }

    public static void onPageRangeStart(NDWrapper wrapper, ArrayList list, Attributes attributes) {
        startPageRange(wrapper, list, attributes);
    }

    public static void onRightToLeft(MyLibraryItemDownloader downloader, String value) {
        downloader.setRightToLeft(value);
    }

    public static void onLicenseFileLoaded(MyLibraryItemDownloader downloader, Boolean success) {
        downloader.startJobsIfDownloading(success);
    }

    public static void onMaxNumberOfScreenshot(NDWrapper wrapper, String value) {
        parseMaxNumberOfScreenshot(wrapper, value);
    }

    public static void onMastheadInfo(MyLibraryItemDownloader downloader, MastheadInfo masthead) {
        downloader.startMastheadDownloads(masthead);
    }

    public static void onPageRangeUrl(NDWrapper wrapper, String value) {
        addPageRangeUrl(wrapper, value);
    }

    public static void onWhiteMastHeadDownloadComplete(MyLibraryItemDownloader downloader, boolean success, File file) {
        downloader.onMastHeadDownloaded(success, file);
    }

    public static void onEnableTts(MyLibraryItemDownloader downloader, String value) {
        downloader.setSoundDisabled(value);
    }

    public static void onCertificate(MyLibraryItemDownloader downloader, String value) {
        downloader.setCertificate(value);
    }

    public static void onThumbnailByWidthUrl(MyLibraryItemDownloader downloader, String value) {
        downloader.addPagesUrl(value);
    }

    public static void onThumbnailByHeightUrl(MyLibraryItemDownloader downloader, String value) {
        downloader.addPagesSmallUrl(value);
    }

    public static Boolean loadLicenseFile(MyLibraryItemDownloader downloader) {
        return downloader.requestLicenseFile();
    }

    public static void onStatusCode(MyLibraryItemDownloader downloader, String value) {
        downloader.stopOnActivationFailure(value);
    }

    public static void onSmartLayoutUrl(MyLibraryItemDownloader downloader, String value) {
        downloader.addLayoutUrl(value);
    }

    public static void onColorMastHeadDownloadComplete(MyLibraryItemDownloader downloader, boolean success, File file) {
        downloader.onMastHeadColorDownloaded(success, file);
    }

    public static void onExpungeVersion(NDWrapper wrapper, String value) {
        setExpungeVersionIfEmpty(wrapper, value);
    }

    public static void onDownloadUrl(MyLibraryItemDownloader downloader, String value) {
        downloader.addPdfUrl(value);
    }

    public static void onThumbnailDownloadComplete(MyLibraryItemDownloader downloader, boolean success, File file) {
        downloader.onThumbnailDownloaded(success, file);
    }

    private void setCertificate(String value) {
        this.mItem.mCertificateString = value;
    }

    private void setIssueId(String value) {
        this.mItem.mIssueId = value;
    }

    private void setEncryptionType(String value) {
        this.mItem.EncryptionType = Integer.parseInt(value);
    }

    /**
     * Date-only form, parsed in the device's default time zone. It is applied only while the
     * wrapper is null, so it never overwrites a value set by the full timestamp handler. A parse
     * failure is logged and leaves the expiry unchanged.
     */
    private void parseExpirationDate(NDWrapper<Date> date, String value) {
        if (date.value == null) {
            try {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                mItem.mExpirationDate = sdf.parse(value);
            } catch (ParseException ex) {
                Timber.e(ex);
            }
        }
    }

    /**
     * Full ISO-8601 form with milliseconds and a literal Z, parsed as UTC. It also fills the
     * wrapper, which blocks the date-only handler from replacing the result afterwards.
     */
    private void parseExpirationDateTime(NDWrapper<Date> date, String value) {
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            mItem.mExpirationDate = sdf.parse(value);
            date.value = mItem.mExpirationDate;
        } catch (ParseException ex) {
            Timber.e(ex);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text; the value is held until
     * parsing ends and then applied by getLicenseFile.
     */
    private static void parseScreenshotProtectionLevel(NDWrapper<Integer> wrapper, String value) {
        wrapper.value = Integer.parseInt(value);
    }

    /**
     * EnableTTS is inverted into a disable flag. Boolean.parseBoolean accepts "true" in any case,
     * giving 0; any other text, or null, gives 1.
     */
    private void setSoundDisabled(String value) {
        this.mItem.setSoundDisabled(Boolean.parseBoolean(value) ? 0 : 1);
    }

    private static void parseMaxNumberOfScreenshot(NDWrapper<Integer> wrapper, String value) {
        wrapper.value = Integer.parseInt(value);
    }

    private static void setExpungeVersionIfEmpty(NDWrapper<String> wrapper, String value) {
        if (TextUtils.isEmpty(wrapper.value)) {
            wrapper.value = value;
        }
    }

    private static void setExpungeId(NDWrapper<String> wrapper, String value) {
        wrapper.value = value;
    }

    /**
     * Unlike the TTS flag, only the exact lowercase "true" marks the item right-to-left.
     */
    private void setRightToLeft(String value) {
        this.mItem.mIsRightToLeft = "true".equals(value);
    }

    /**
     * These handlers append without deduplication; each Url element in the response adds one
     * entry, and the job's DownloadTask receives the whole list.
     */
    private void addPdfUrl(String value) {
        pdfJob.mUrls.add(value);
    }

    private void addIndexUrl(String value) {
        indexJob.mUrls.add(value);
    }

    private void addLayoutUrl(String value) {
        layoutJob.mUrls.add(value);
    }

    /**
     * The SmartLayoutUrls2 listener is registered only when the OEM params enable the issue JSON
     * API, so this repository fill runs only in that setup.
     */
    private void fillDownloadedArticles(String value) {
        mDownloadedArticlesRepository.fill(mItem, value);
    }

    private void addPagesUrl(String value) {
        pagesJob.mUrls.add(value);
    }

    private void addPagesSmallUrl(String value) {
        pagesSmallJob.mUrls.add(value);
    }

    private void addZoomUrl(String value) {
        zoomJob.mUrls.add(value);
    }

    /**
     * Only these two status codes stop the item; any other code, including an unknown one, lets
     * parsing continue.
     */
    private void stopOnActivationFailure(String value) {
        if ("ActivationFailed".equals(value) || "ServerError".equals(value)) {
            mItem.stopDownloading();
        }
    }

    /**
     * Called at each PageRange start element with its attributes. A missing From or To attribute
     * passes null to parseInt, which throws NumberFormatException.
     */
    private static void startPageRange(NDWrapper<DownloadRange> wrapper, List<DownloadRange> list, Attributes attributes) {
        DownloadRange range = new DownloadRange();
        range.urls = new ArrayList<>(6);
        wrapper.value = range;
        range.startPage = Integer.parseInt(attributes.getValue("From"));
        wrapper.value.endPage = Integer.parseInt(attributes.getValue("To"));
        list.add(wrapper.value);
    }

    /**
     * Adds to the most recent range, so a Url outside any PageRange would find a null wrapper
     * value.
     */
    private static void addPageRangeUrl(NDWrapper<DownloadRange> wrapper, String value) {
        wrapper.value.urls.add(value);
    }

    /**
     * On failure the same task is re-executed unless it was cancelled, so the masthead keeps
     * retrying while the downloader lives; success empties the slot.
     */
    private void onMastHeadDownloaded(boolean success, File mastHeadFile) {
        if (success) {
            mMastHeadDownloadTask.set(null);
        } else {
            DownloadTask mastHeadTask = mMastHeadDownloadTask.get();
            if (mastHeadTask != null && !mastHeadTask.isCanceled()) {
                mThreadPool.execute(mastHeadTask);
            }
        }
    }

    private void onMastHeadColorDownloaded(boolean success, File mastHeadFile) {
        if (success) {
            mMastHeadColorDownloadTask.set(null);
        } else {
            DownloadTask mastHeadTask = mMastHeadColorDownloadTask.get();
            if (mastHeadTask != null && !mastHeadTask.isCanceled()) {
                mThreadPool.execute(mastHeadTask);
            }
        }
    }

    /**
     * Blocks on each URL Single before building the task. Each image has its own slot, and the
     * compare-and-set loops keep an already running task from being replaced.
     */
    private void startMastheadDownloads(MastheadInfo masthead) {
        ArrayList<String> whiteUrls = new ArrayList<>();
        whiteUrls.add((String) MastheadInfo.MastheadUrlBuilder.getUrl(masthead.whiteImageId, GlobalConfiguration.getDimensionSize(24)).blockingGet());
        DownloadTask whiteMasthaedDownloadtask = new DownloadTask(10, whiteUrls, mItem.getWhiteMastHeadFile(), mItem)
                .setOnDownloadCompleteListener(new MyLibraryDownloadCompleteListener(this, 1));
        AtomicReference<DownloadTask> whiteReference = mMastHeadDownloadTask;
        do {
            if (whiteReference.compareAndSet(null, whiteMasthaedDownloadtask)) {
                mThreadPool.execute(whiteMasthaedDownloadtask);
                break;
            }
        } while (whiteReference.get() == null);

        ArrayList<String> colorUrls = new ArrayList<>();
        colorUrls.add((String) MastheadInfo.MastheadUrlBuilder.getUrl(masthead.colorImageId, GlobalConfiguration.getDimensionSize(24)).blockingGet());
        DownloadTask colorMasthaedDownloadtask = new DownloadTask(10, colorUrls, mItem.getColorMastHeadFile(), mItem)
                .setOnDownloadCompleteListener(new MyLibraryDownloadCompleteListener(this, 2));
        AtomicReference<DownloadTask> colorReference = mMastHeadColorDownloadTask;
        do {
            if (colorReference.compareAndSet(null, colorMasthaedDownloadtask)) {
                mThreadPool.execute(colorMasthaedDownloadtask);
                break;
            }
        } while (colorReference.get() == null);
    }

    /**
     * Empties the slot after a failed masthead info request so the next startMastHeadTask can try
     * again; the error itself is not logged here.
     */
    private void clearMastHeadTaskOnError(Throwable error) {
        mMastHeadDownloadTask.set(null);
    }

    /**
     * On success the item's advertisement bags are downloaded if it has any, with failures only
     * logged. Then bit 4 is set, which stops onStartResult from requesting the thumbnail again. On
     * failure the task re-runs unless cancelled.
     */
    private void onThumbnailDownloaded(boolean success, File thumbnailFile) {
        if (success) {
            if (mItem.getAdvertisementPlasticBag() != null) {
                try {
                    mItem.downloadAdvertisementBags();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            mItem.mState.set(getState() | 4);
            mItem.updateState();
            mItem.updateDownloadProgress(getProgress(), true);
            mThumbnailDownloadTask.set(null);
        } else {
            DownloadTask downloadTask = mThumbnailDownloadTask.get();

            if (downloadTask != null && !downloadTask.isCanceled()) {
                mThreadPool.execute(downloadTask);
            }
        }
    }

    /**
     * Resumes each active job once a license fetch succeeded, but only while the item is still
     * downloading. Jobs without a task do nothing in getUrlsThenStart.
     */
    private void startJobsIfDownloading(Boolean success) {
        if (success && mItem.isDownloading()) {
            for (DownloadJob job : getDownloadJobs()) {
                job.getUrlsThenStart();
            }
        }
    }

    private Boolean requestLicenseFile() {
        return getLicenseFile(false);
    }

    /**
     * Runs the fetch and always emits its Boolean; exceptions from the fetch are not caught here
     * and would leave the emitter without a value.
     */
    private void fetchLicenseForSubscriber(SingleEmitter<Boolean> emitter) {
        boolean isSuccess = getLicenseFile(false);
        emitter.onSuccess(isSuccess);
    }

    private static void reportStartError(Throwable error) {
        ServiceLocator.getInstance().getCrashReportService().sendHandledException(error);
        Timber.e(error);
    }

    /**
     * Runs after the initial license load. Thumbnail and masthead start if bit 4 is clear, even
     * when the item will not download further.
     */
    private void onStartResult(Boolean success) {
        if (!success) {
            return;
        }
        if ((getState() & 4) == 0) {
            startThumbnailDownloadTask();
            startMastHeadTask();
        }

        // Advice items never download content, and neither do items that may not use mobile data
        // while the network settings call for a pause; both stop here after the images.
        if (mItem.isAdvice() || (!mItem.isAllowMobileInternetDownload() && NetworkConnectionManager.needPauseItemDueNetworkSettings())) {
            return;
        }

        // The whole selection runs under the list lock, so progress and finish checks never see a
        // half-built set. Each job is added at most once, because of the contains check, and is
        // removed when its bit is already set or it has no URLs.
        synchronized (mDownloadJobs) {
            // With the layout already present or smart layout disabled, the layout job is dropped
            // and bit 0x400 is set directly instead of through startSearchIndexing.
            if ((getState() & 8) != 0 || !mItem.mEnableSmart) {
                stopAndRemoveJob(layoutJob);
                mItem.mState.set(getState() | 0x400);
                mItem.updateState();
                mItem.updateDownloadProgress(getProgress(), false);
            } else {
                // No layout URLs: a fake layout is created and bit 8 set, so later runs take the
                // first branch.
                if (layoutJob.mUrls.isEmpty()) {
                    stopAndRemoveJob(layoutJob);
                    mItem.createFakeLayout();
                    mItem.mState.set(getState() | 8);
                    mItem.updateState();
                } else if (!mDownloadJobs.contains(layoutJob)) {
                    mDownloadJobs.add(layoutJob);
                }
            }

            // No index URLs marks the index done (0x200) without downloading, so it is not checked
            // again.
            if ((getState() & 0x200) != 0 || !mItem.mEnableSmart) {
                stopAndRemoveJob(indexJob);
            } else {
                if (indexJob.mUrls.isEmpty()) {
                    stopAndRemoveJob(indexJob);
                    mItem.mState.set(getState() | 0x200);
                    mItem.updateState();
                } else if (!mDownloadJobs.contains(indexJob)) {
                    mDownloadJobs.add(indexJob);
                }
            }

            if ((getState() & 0x800) != 0 || pagesSmallJob.mUrls.isEmpty()) {
                stopAndRemoveJob(pagesSmallJob);
            } else if (!mDownloadJobs.contains(pagesSmallJob)) {
                mDownloadJobs.add(pagesSmallJob);
            }

            if ((getState() & 0x10) != 0 || pagesJob.mUrls.isEmpty()) {
                stopAndRemoveJob(pagesJob);
            } else if (!mDownloadJobs.contains(pagesJob)) {
                mDownloadJobs.add(pagesJob);
            }

            // PDF-capable builds download the PDF; otherwise the zoom archive is used, so at most
            // one of the two jobs is ever active.
            if (PdfDocument.isPDFSupported()) {
                if ((getState() & 0x80) != 0 || pdfJob.mUrls.isEmpty()) {
                    stopAndRemoveJob(pdfJob);
                } else if (!mDownloadJobs.contains(pdfJob)) {
                    mDownloadJobs.add(pdfJob);
                }

            } else {
                if ((getState() & 0x20) != 0 || zoomJob.mUrls.isEmpty()) {
                    stopAndRemoveJob(zoomJob);
                } else if (!mDownloadJobs.contains(zoomJob)) {
                    mDownloadJobs.add(zoomJob);
                }
            }

            // Each start creates a task only when the job has none, so calling onStartResult again
            // does not duplicate downloads already queued.
            for (DownloadJob job : mDownloadJobs) {
                job.start();
            }

        }
    }

    /**
     * Sets bit 0x400 before the search fill is queued on the default pool; a failing fill is
     * logged, and the bit stays set.
     */
    private void startSearchIndexing() {
        mItem.mState.set(getState() | 0x400);
        mItem.updateState();

        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("MylibraryItemDownloader searchRunnable") {
            @Override
            public void run() {
                try {
                    ServiceLocator.getInstance().getSearchDbAdapter().fill(mItem);
                } catch (Throwable error) {
                    Timber.e(error);
                }
            }
        });
    }

    /**
     * Renders page 1 at the given scale and caches it as a PNG; an existing non-empty file is
     * kept, so each scale is rendered once. A null controller or document does nothing.
     */
    private void generateFirstPageImage(float scale, PdfDocumentController pageController) {
        PdfDocument doc = pageController != null ? pageController.getDocument(1) : null;
        if (doc != null) {
            File cacheDir = mItem.getCacheDir("/pdfcache/1");
            // The name holds the rounded percent scale; scale 1.8 gives "page-180".
            File f = new File(cacheDir, String.format(Locale.US, "page-%.0f", (scale * 100)));
            if (!f.exists() || f.length() <= 0) {
                int width = (int) (doc.getWidth(1) * scale);
                float height = doc.getHeight(1);

                try {
                    Bitmap bitmap = Bitmap.createBitmap(width, (int) (height * scale), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    // A positive background color gets an opaque alpha added: 0x336699 becomes
                    // 0xff336699. Zero or a negative value falls back to white.
                    int bgColor = mItem.getBackgroundColor() > 0 ? (0xff000000 + mItem.getBackgroundColor()) : Color.WHITE;
                    boolean rendered = doc.renderPageToBitmapWithBackground(bitmap, 1, scale, scale, bgColor);

                    if (rendered) {
                        try {
                            File dir = f.getParentFile();
                            dir.mkdirs();
                            FileOutputStream outStream = new FileOutputStream(f);
                            // The file is written only when the render reports success; render or
                            // write errors are logged, and callers see no result either way.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                            outStream.close();
                            bitmap.recycle();
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Clears bits 0x200 (index), 8 (layout) and 1, deletes the layout and index files and removes
     * the item's search entries, so those jobs count as missing on the next start.
     */
    private void reloadLayout() {
        mItem.mState.set(mItem.getState() & ~0x209);

        File file = mItem.getLayoutFile();
        if (file != null && file.exists()) {
            file.delete();
        }
        file = mItem.getIndexFile();
        if (file != null && file.exists()) {
            file.delete();
        }

        ServiceLocator.getInstance().getSearchDbAdapter().delete(mItem);
    }

    /**
     * Skipped while the item is open or a render task is already stored. The task checks isOpened
     * again before and between renders, because the item can be opened while it waits in the pool.
     */
    private void startGenerateFirstPageTask() {
        if (mItem.isOpened()) {
            return;
        }
        ThreadPool.TagedRunnable task = mGenerateFirstPageTask.get();
        if (task != null) {
            return;
        }

        task = new ThreadPool.TagedRunnable("Generate first page") {

            @Override
            public void run() {
                PdfDocumentController pageController = null;
                try {
                    if (mItem.isOpened()) {
                        return;
                    }

                    // Opens the document on the pool thread; the finally block releases the
                    // controller on every path, including early returns and errors.
                    pageController = new PdfDocumentController(mItem, false);
                    PdfDocument doc = pageController.getDocument(1);
                    if (doc != null && doc.getPageCount() >= 1) {

                        Context context = ServiceLocator.getInstance().getContext();
                        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getMetrics(metrics);

                        int pdfPageWidth = (int) doc.getWidth(1);
                        int pdfPageHeight = (int) doc.getHeight(1);

                        // Zero or negative page sizes end the task before any division by them.
                        if (pdfPageHeight <= 0) {
                            return;
                        }
                        // The navigation bar height is added to the reported display height. The
                        // first scale fits the page width into the display's shorter side:
                        // 1080x2280 plus a 120 px bar gives min(2400, 1080) = 1080, and a 600 pt
                        // wide page gives scale 1.8.
                        int navBarHeight = GlobalConfiguration.getNavBarHeight(context);
                        int bodyHeight = metrics.heightPixels + navBarHeight;
                        int bodyWidth = metrics.widthPixels;
                        int reasonableRasterMax = Math.min(bodyHeight, bodyWidth);
                        if (pdfPageWidth <= 0) {
                            return;
                        }
                        float maxRasterFromHeight = reasonableRasterMax / (float) pdfPageWidth;

                        generateFirstPageImage(maxRasterFromHeight, pageController);

                        if (mItem.isOpened()) {
                            return;
                        }

                        // A second image is rendered only when GlobalConfiguration.SCREEN_SIZE is
                        // 3 or more.
                        if (GlobalConfiguration.SCREEN_SIZE >= 3) {
                            float fitWidthZoomFactor;
                            // In single-page mode the page width fits the longer side: 2560 / 600
                            // ≈ 4.27.
                            if (ServiceLocator.getInstance().getUserSettings().isNewspaperViewSinglePageMode(mItem.getCid())) {
                                fitWidthZoomFactor = Math.max(bodyHeight, bodyWidth) / (float) pdfPageWidth;
                            } else {
                                // Bars and paddings are subtracted from the short side unless
                                // single-tap zoom toggling is on.
                                int spaceForStatusAndNavbars = ServiceLocator.getInstance().getUserSettings().isSingleTapToggleZoom()
                                        ? 0
                                        : ViewUtils.getPaddingTop()
                                        + navBarHeight
                                        + ViewUtils.getPaddingBottom()
                                        + GlobalConfiguration.getStatusBarHeight(context);
                                // Two pages side by side: the smaller of the height fit and half
                                // the long side. With 1600x2560, no bars and an 800x600 page,
                                // min(1600/800 = 2.0, 2560/1200 ≈ 2.13) = 2.0.
                                fitWidthZoomFactor = Math.min(
                                        (float) (Math.min(bodyHeight, bodyWidth) - spaceForStatusAndNavbars) / pdfPageHeight,
                                        (float) Math.max(bodyHeight, bodyWidth) / (pdfPageWidth * 2));
                            }

                            generateFirstPageImage(fitWidthZoomFactor, pageController);
                        }
                    }
                } catch (Throwable error) {
                    Timber.e(error);
                } finally {
                    if (pageController != null) {
                        pageController.release();
                    }
                }
            }
        };

        // Same compare-and-set pattern as the thumbnail: only the task that claims the empty slot
        // is executed.
        AtomicReference<ThreadPool.TagedRunnable> reference = mGenerateFirstPageTask;
        do {
            if (reference.compareAndSet(null, task)) {
                ThreadPool.getDefault().execute(task);
                break;
            }
        } while (reference.get() == null);
    }

    /**
     * One downloadable file of the item. Subclasses supply the file path and may override the
     * completion hook and the zip-check rule. The job keeps its own URL list, task slot and
     * progress, and reports back through the outer class.
     */
    public abstract class DownloadJob {

        private final boolean mIsZip;
        private final int mState;
        private final int mPriority;
        public final List<String> mUrls = new ArrayList<>(6);
        private final AtomicReference<DownloadTask> mDownloadTask = new AtomicReference<>();
        /**
         * Finish flags are never reset to false, so once a job has finished it keeps counting as
         * finished in jobFinished, even while a retry runs.
         */
        private boolean mIsFinished;
        private boolean mFinishResult;
        /**
         * Volatile because the progress listener writes these on a download thread while
         * getProgress may read them from another.
         */
        private volatile long mDownloadProgress;
        private volatile long mDownloadTotal;
        /**
         * For example, pdfJob's weight of 60 makes a half-done PDF add 30 to the weighted total.
         */
        private volatile long mDownloadPercentage; // relative importance of this job
        /**
         * Limits the re-download of a broken archive to a single extra attempt for the lifetime of
         * the job.
         */
        private boolean mRestarted;

        public DownloadJob(int state, boolean isZip, int priority, int rate) {
            mState = state;
            mIsZip = isZip;
            mPriority = priority;
            mDownloadPercentage = rate;
        }

        /**
         * Static hook through which the completion listener hands a finished download back to this
         * job.
         */
        public static void onDownloadComplete(DownloadJob job, boolean success, File file) {
            job.onDownloadFinished(success, file);
        }

        public abstract File getFile();

        public void onComplete() {
        }

        public boolean skipOnFailure() {
            return false;
        }

        /**
         * Creates a task only if the slot is empty. With URLs it runs at once; with none it falls
         * back to getUrlsThenStart, which requests the license so that parsing can fill mUrls.
         */
        public void start() {
            DownloadTask downloadTask = mDownloadTask.get();
            if (downloadTask == null) {
                downloadTask = new DownloadTask(mPriority, mUrls, getFile(), mItem)
                        .setOnProgressUpdateListener((staged, total) -> {
                            mDownloadProgress = staged;
                            mDownloadTotal = total;
                            mItem.updateDownloadProgress(getProgress(), false);
                        })
                        .setOnDownloadCompleteListener(new MyLibraryDownloadCompleteListener(this, 3));

                AtomicReference<DownloadTask> finalDownloadTask = mDownloadTask;
                do {
                    if (finalDownloadTask.compareAndSet(null, downloadTask)) {
                        if (!mUrls.isEmpty()) {
                            mThreadPool.execute(downloadTask);
                        } else {
                            getUrlsThenStart();
                        }
                        break;
                    }
                } while (finalDownloadTask.get() == null);
            }
        }

        /**
         * Does nothing without a task. With URLs it re-runs the task with the current list; with
         * none it requests the license on the io scheduler, whose result later calls
         * getUrlsThenStart for each active job.
         */
        private void getUrlsThenStart() {
            DownloadTask downloadTask = mDownloadTask.get();
            if (downloadTask == null) {
                return;
            }
            if (!mUrls.isEmpty()) {
                mThreadPool.execute(downloadTask.setUrls(mUrls));
            } else {
                getLicenseFileThenStartDownloading();
            }
        }

        /**
         * Records the outcome and, on success, either accepts the file or retries a broken archive
         * once. Every path except the retry ends in jobFinished, so the item is paused only after
         * all active jobs are done and one failed.
         */
        private void onDownloadFinished(boolean finished, File dst) {
            mIsFinished = true;
            mFinishResult = finished;
            if (finished) {
                // The zip check is skipped for non-zip jobs, and for skipOnFailure jobs when the
                // file is missing. A missing index file after success therefore still sets the
                // index bit, while a present but inconsistent one is deleted.
                if (mIsZip && (!skipOnFailure() || dst.exists()) && !mItem.checkZipFileConsistency(dst)) {
                    dst.delete();
                    mDownloadProgress = 0;
                    mFinishResult = false;
                    // a broken archive is downloaded once more
                    if (!mRestarted) {
                        mRestarted = true;
                        // With no task left in the slot (after stop()) no retry is possible, and
                        // the job finishes as failed.
                        DownloadTask downloadTask = mDownloadTask.get();
                        if (downloadTask != null) {
                            mThreadPool.execute(downloadTask);
                            return;
                        }
                    }
                } else {
                    // Sets this job's bit, refreshes progress and empties the slot before
                    // onComplete runs, so the hooks see the file marked as present.
                    mItem.mState.set(getState() | mState);
                    mItem.updateState();
                    mItem.updateDownloadProgress(getProgress(), false);
                    mDownloadTask.set(null);

                    onComplete();

                    try {
                        RxBus.getDefault().postEvent(new DownloadEvent(mItem, mState, null));
                    } catch (Throwable error) {
                        Timber.e(error);
                        ServiceLocator.getInstance().getCrashReportService().sendHandledException(error);
                    }
                }
            }
            jobFinished();
        }

        /**
         * With real sizes, a finished job counts its file length and an unfinished one the bytes
         * received so far. Otherwise a finished job counts its full weight and an unfinished one
         * weight*progress/total: 60*30/120 = 15, or 0 before any total is known.
         */
        public long getStateProgress(boolean isRealTotalSize) {
            if (isRealTotalSize) {
                if ((mItem.getState() & mState) != 0) {
                    return getFile().length();
                }
                return mDownloadProgress;
            }

            return (mItem.getState() & mState) != 0
                    ? mDownloadPercentage
                    : (mDownloadTotal != 0
                    ? mDownloadPercentage * mDownloadProgress / mDownloadTotal : 0);
        }

        /**
         * True once the job is finished or has received a total size; getProgress switches to byte
         * counts only when every active job returns true.
         */
        public boolean hasRealTotalSize() {
            return ((mItem.getState() & mState) != 0 || mDownloadTotal != 0);
        }

        /**
         * The denominator partner of getStateProgress: the file length or reported total in byte
         * mode, the fixed weight otherwise.
         */
        public long getStateTotalProgress(boolean isRealTotalSize) {
            if (isRealTotalSize) {
                return (mItem.getState() & mState) != 0 ? getFile().length() : mDownloadTotal;
            }

            return mDownloadPercentage;
        }

        /**
         * Empties the slot so the next start() builds a new task; the pool is asked to remove the
         * old one, which may be null.
         */
        private void stop() {
            mThreadPool.remove(mDownloadTask.getAndSet(null));
        }
    }
}
