package com.evsanor.dravino.android.core.mylibrary;

import android.text.TextUtils;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.NewspaperIssueDescription;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter;
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryStatsDbAdapter;
import com.evsanor.dravino.android.core.net.CommentsService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;

import app.download.pdf.DownloadRange;

import ep.odyssey.PdfDocument;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An issue in my library: what get-messages delivered for it, its licence, its downloaded files
 * and its download state. The issue id is the cid (4 letters), the date (yyyyMMdd) and a tail, so
 * cid and date come from it.
 *
 * State bits: 0x1 has everything (set by correctState), 0x2 downloading, 0x4 thumbnail,
 * 0x8 layout, 0x10 pages, 0x20 zooms, 0x40 persistent pages loaded, 0x80 pdf, 0x100 paused,
 * 0x200 word index, 0x400 indexing started, 0x800 small pages, 0x1000 paused automatically.
 */
public class MyLibraryItem implements NewspaperIssueDescription, Cloneable {

    /** The advertising wrapper answered for this issue (get-ad-plastic-bag), or null. */
    private com.evsanor.dravino.android.core.advertisement.AdvertisementPlasticBag mAdvertisementPlasticBag;

    public interface OnDownloadProgressListener {
        void onProgress(int progress);
    }

    /** The content bits an item needs to be ready; books and documents need fewer. */
    public int STATE_HAS_EVERYTHING = 0x4 | 0x8 | 0x10 | 0x80 | 0x200;

    public long mId;
    public String mIssueId;
    public String mTitle;
    public int mPagesCount;
    public boolean mEnableSmart;
    public String mParentName;
    public String mCountry;
    public String mLanguage;
    public AtomicInteger mState = new AtomicInteger(0);
    public final List<String> mLicenseUrls = new ArrayList<>();
    public int mCurrentPageNumber;
    public String mCertificateString;
    public long mIssueOpenDate;
    public boolean mIsAdvice;
    public boolean mIsRightToLeft;
    public long mMessageId;
    public long mSentTime;
    public long mMessageDate;
    public Date mDownloadDate;
    public Date mExpirationDate;
    public boolean mPreventCleanUp;
    public String mServiceName;
    public int mLayoutVersion;
    /** 1 or 0, or -1 while unknown (filled from the newspaper catalog). */
    public int mIsLanguageSupported = -1;
    public int mSoundDisabled;
    public boolean mIsOpened;
    public boolean mSmartFlowDisabled;
    public boolean mBookmarksRestricted;
    public boolean mPagePrintingDisabled;
    public boolean mArticlePrintingDisabled;
    public boolean mCommentsDisabled;
    public boolean mArticleEmailSharingDisabled;
    public boolean mDiggitDisabled;
    public boolean mDeliciousDisabled;
    public boolean mFacebookDisabled;
    public boolean mTwitterDisabled;
    public boolean mLivejournalDisabled;
    public boolean mWordpressDisabled;
    public boolean mEvernoteDisabled;
    public boolean mInstapaperDisabled;
    public boolean mOneNoteSharingDisabled;
    public boolean mTranslationDisabled;
    public boolean mTranslationDisabledByPublisher;
    public boolean mCopyArticleDisabled;
    public boolean mVoteDisabled;
    public int EncryptionType;
    public String mSupplementName;
    public String mParentCid;
    /** -1 while unknown (filled from the newspaper catalog). */
    public int mBackgroundColor = -1;
    public int mDisableScreenshot;
    public String mAdditionalRawData;
    public String mExpungeVersion = "0";
    public String ActivationPassword;
    public IssueLayout mLayout;
    public File mBaseDir;
    public boolean mIsAllowMobileInternetDownload;
    public boolean mNeedToShowAutoDeliveryPaused = true;
    public OnDownloadProgressListener mOnDownloadProgressListener;

    private Newspaper.NewspaperType mType = Newspaper.NewspaperType.Newspaper;
    private String mSchedule;
    private int mWidth;
    private int mHeight;
    private boolean mIsSample;
    public boolean renewError;
    private boolean mIsVirtual;
    private boolean mShowRichNotification = true;
    private volatile int mProgress;
    private final AtomicInteger mLayoutOwners = new AtomicInteger();
    private Issue mIssue;
    private List<DownloadRange> mRangeList = new ArrayList<>();
    private MyLibraryItemDownloading mDownloading = new MyLibraryItemDownloadingViaService(this);

    public MyLibraryItem() {
    }

    // ---- identity

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public void setIssueId(String issueId) {
        mIssueId = issueId;
        mIssue = null;
    }

    public String getCid() {
        return Issue.getCidFromIssue(getIssueId());
    }

    public Date getIssueDate() {
        return Issue.getDateFromIssue(getIssueId());
    }

    /** The issue date as the id holds it, yyyyMMdd. */
    public String getIssueDateString() {
        return Issue.getDateStringFromIssue(getIssueId());
    }

    /** The issue date in the given pattern, e.g. for a notification or a text view title. */
    public String getIssueDateString(String format, Locale locale) {
        Date issueDate = getIssueDate();
        return issueDate == null ? "" : new SimpleDateFormat(format, locale).format(issueDate);
    }

    public int getIssueVersion() {
        return mLayoutVersion;
    }

    public Issue getIssue() {
        if (mIssue == null) {
            mIssue = new Issue(getIssueId(), getTitle(), getLanguage(), getIssueVersion());
        }
        return mIssue;
    }

    public void setIssue(Issue issue) {
        mIssue = issue;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The title without accents, in lower case, for sorting (as Newspaper.getTitleSimplified). */
    public String getTitleSimplified() {
        String title = mTitle == null ? "" : mTitle;
        return java.text.Normalizer.normalize(title, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(java.util.Locale.getDefault());
    }

    public void setParentName(String parentName) {
        mParentName = parentName;
    }

    public void setParentCid(String parentCid) {
        mParentCid = parentCid;
    }

    public void setSupplementName(String supplementName) {
        mSupplementName = supplementName;
    }

    public String getParentCid() {
        return mParentCid;
    }

    /** A main title is not a supplement of another title. */
    public boolean isMainTitle() {
        return TextUtils.isEmpty(mParentCid);
    }

    public String getCountry() {
        return mCountry;
    }

    public String getLanguage() {
        return mLanguage;
    }

    /** The title's language code, from the newspaper catalog. */
    public String getLanguageIso() {
        Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(getCid());
        return newspaper != null ? newspaper.getLanguageIso() : null;
    }

    public String getServiceName() {
        return mServiceName;
    }

    /** Whether the title is free, from the newspaper catalog. */
    @Override
    public boolean isFree() {
        Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(getCid());
        return newspaper != null && newspaper.isFree();
    }

    @Override
    public String getExpungeVersion() {
        return mExpungeVersion;
    }

    @Override
    public boolean getEnableSmart() {
        return mEnableSmart;
    }

    public Newspaper.NewspaperType getType() {
        return mType;
    }

    public void setType(Newspaper.NewspaperType type) {
        mType = type;
    }

    public String getSchedule() {
        return mSchedule;
    }

    public void setSchedule(String schedule) {
        mSchedule = schedule;
    }

    public String getAdditionalRawData() {
        return mAdditionalRawData;
    }

    public void setAdditionalRawData(String additionalRawData) {
        mAdditionalRawData = additionalRawData;
    }

    public int getPagesCount() {
        return mPagesCount;
    }

    public int getCurrentPageNumber() {
        return mCurrentPageNumber;
    }

    public void setCurrentPageNumber(int pageNumber) {
        mCurrentPageNumber = pageNumber;
    }

    /**
     * A shallow copy: a reader that moves its own current page (the text view feed) works on the
     * copy, while the layout, files and lists stay shared with this item.
     */
    @Override
    public MyLibraryItem clone() {
        try {
            return (MyLibraryItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the current page; with save, the new page number is also written to the library table. */
    public void setCurrentPageNumber(int pageNumber, boolean save) {
        setCurrentPageNumber(pageNumber);
        if (save) {
            MyLibraryItemDbAdapter.update(this);
        }
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public long getMessageDate() {
        return mMessageDate;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public List<String> getLicenseUrls() {
        return mLicenseUrls;
    }

    public void addLicenseUrl(String url) {
        mLicenseUrls.add(url);
    }

    /** The preview has the first page's size. */
    public int getPreviewWidth() {
        return getWidth();
    }

    public int getPreviewHeight() {
        return getHeight();
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public boolean isRightToLeft() {
        return mIsRightToLeft;
    }

    public boolean isAdvice() {
        return mIsAdvice;
    }

    public boolean isVirtual() {
        return mIsVirtual;
    }

    public void setVirtual(boolean virtual) {
        mIsVirtual = virtual;
    }

    public boolean isSample() {
        return mIsSample;
    }

    public void setSample(boolean sample) {
        mIsSample = sample;
    }

    public boolean renewError() {
        return this.renewError;
    }

    public void setRenewError(boolean renewError) {
        this.renewError = renewError;
    }

    public boolean isSponsored() {
        return false;
    }

    public String getPreviewUrl() {
        return getThumbnailUrls(0);
    }

    public Date getDownloadDate() {
        return mDownloadDate;
    }

    public void updateDownloadedDate() {
        mDownloadDate = new Date();
    }

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        mExpirationDate = expirationDate;
    }

    /** An issue whose licence runs out at a given time. */
    public boolean isLimitedPublication() {
        return !mIsAdvice && mExpirationDate != null;
    }

    public boolean isOpened() {
        return mIsOpened;
    }

    public void setIsOpened(boolean opened) {
        mIsOpened = opened;
    }

    public boolean isPreventCleanup() {
        return mPreventCleanUp;
    }

    public void setPreventCleanup(boolean preventCleanup) {
        mPreventCleanUp = preventCleanup;
    }

    public boolean isShowRichNotification() {
        return mShowRichNotification;
    }

    public void setShowRichNotification(boolean show) {
        mShowRichNotification = show;
    }

    public int getClientNumber() {
        return ServiceLocator.getInstance().getGeneralInfo().getClientNumber();
    }

    public String getDeviceId() {
        return ServiceLocator.getInstance().getGeneralInfo().getDeviceId();
    }

    // ---- licence options

    public int getSoundDisabled() {
        return mSoundDisabled;
    }

    public void setSoundDisabled(int soundDisabled) {
        mSoundDisabled = soundDisabled;
    }

    /** Listening (recorded audio or TTS) is offered unless the licence disables sound. */
    public boolean isRadioSupported() {
        return mSoundDisabled == 0;
    }

    public void setDisableScreenshot(int disableScreenshot) {
        mDisableScreenshot = disableScreenshot;
    }

    public void setDisableScreenshot(Integer disableScreenshot) {
        mDisableScreenshot = disableScreenshot;
    }

    public boolean disableScreenshot() {
        return mDisableScreenshot != 0;
    }

    public boolean isSmartFlowDisabled() {
        return mSmartFlowDisabled;
    }

    public boolean isBookmarksRestricted() {
        return mBookmarksRestricted;
    }

    public boolean isCommentsDisabled() {
        return mCommentsDisabled;
    }

    public boolean isArticleEmailSharingDisabled() {
        return mArticleEmailSharingDisabled;
    }

    public boolean isFacebookDisabled() {
        return mFacebookDisabled;
    }

    public boolean isTwitterDisabled() {
        return mTwitterDisabled;
    }

    public boolean isEvernoteDisabled() {
        return mEvernoteDisabled;
    }

    public boolean isInstapaperDisabled() {
        return mInstapaperDisabled;
    }

    public boolean isOneNoteDisabled() {
        return mOneNoteSharingDisabled;
    }

    public boolean isTranslationDisabled() {
        return mTranslationDisabled;
    }

    public boolean isTranslationDisabledByPublisher() {
        return mTranslationDisabledByPublisher;
    }

    public boolean isCopyArticleDisabled() {
        return mCopyArticleDisabled;
    }

    public boolean isVoteDisabled() {
        return mVoteDisabled;
    }

    /** Sharing is off when every way of sharing is. */
    public boolean isSharingDisabled() {
        return mArticleEmailSharingDisabled && mFacebookDisabled && mTwitterDisabled && mLivejournalDisabled
                && mWordpressDisabled && mEvernoteDisabled && mInstapaperDisabled && mOneNoteSharingDisabled;
    }

    // ---- state

    public int getState() {
        return mState.get();
    }

    public boolean isReady() {
        return (getState() & 0x1) != 0;
    }

    /** Readable, if not complete: pages or the PDF are there. */
    public boolean isSemiReady() {
        return isReady() || hasPages() || hasPdf();
    }

    public boolean isDownloading() {
        return (getState() & 0x2) != 0;
    }

    public boolean isPaused() {
        return (getState() & 0x100) != 0;
    }

    public boolean isAutoPaused() {
        return (getState() & 0x1000) != 0;
    }

    public boolean hasThumbnail() {
        return (getState() & 0x4) != 0;
    }

    public boolean hasLayout() {
        return (getState() & 0x8) != 0;
    }

    public boolean hasPages() {
        return (getState() & 0x10) != 0;
    }

    public boolean hasPdf() {
        return (getState() & 0x80) != 0;
    }

    public boolean hasSmallPages() {
        return (getState() & 0x800) != 0;
    }

    public boolean hasSupplements() {
        return !TextUtils.isEmpty(mSupplementName);
    }

    /**
     * Sets the has-everything bit when every needed content bit is set (layout and index aren't
     * needed without smart mode, and zooms stand for the PDF where PDF isn't supported), and then
     * ends the downloading state; clears it otherwise.
     */
    public void correctState() {
        int needed = STATE_HAS_EVERYTHING;
        if (!mEnableSmart) {
            needed &= ~(0x8 | 0x200);
        }
        if ((needed & 0x80) != 0 && !PdfDocument.isPDFSupported()) {
            needed = (needed & ~0x80) | 0x20;
        }
        int state = getState();
        if ((state & needed) == needed) {
            mState.set((state | 0x1) & ~0x2);
        } else {
            mState.set(state & ~0x1);
        }
    }

    /** Forgets every download state bit, as after the item's files were removed. */
    public void resetState() {
        mState.set(0);
    }

    public void updateState() {
        correctState();
        MyLibraryItemDbAdapter.updateState(mId, getState());
    }

    public boolean isAllowMobileInternetDownload() {
        return mIsAllowMobileInternetDownload;
    }

    public void setAllowMobileInternetDownload(boolean allow) {
        mIsAllowMobileInternetDownload = allow;
    }

    /** Progress is shown while the item downloads, or, if asked, while it is paused. */
    public boolean needShowDownloadProgress(boolean includePaused) {
        return !isReady() && !isAdvice() && (isDownloading() || (includePaused && isPaused()));
    }

    public int getProgress() {
        return isReady() ? 100 : mProgress;
    }

    /**
     * Keeps the progress, hands it to the listener and posts it as a download event when it
     * changed or notify is set.
     */
    public void updateDownloadProgress(int progress, boolean notify) {
        boolean changed = mProgress != progress;
        mProgress = progress;
        OnDownloadProgressListener listener = mOnDownloadProgressListener;
        if (listener != null) {
            listener.onProgress(progress);
        }
        if (changed || notify) {
            try {
                RxBus.getDefault().postEvent(new DownloadEvent(this, getState(), null));
            } catch (Throwable error) {
                Timber.e(error);
            }
        }
    }

    public MyLibraryItem setOnDownloadProgressListener(OnDownloadProgressListener listener) {
        mOnDownloadProgressListener = listener;
        return this;
    }

    public void removeOnDownloadProgressListener() {
        mOnDownloadProgressListener = null;
    }

    // ---- downloading (through the download service, or the sync worker's way)

    public MyLibraryItemDownloading getMyLibraryItemDownloading() {
        return mDownloading;
    }

    public void setMyLibraryItemDownloading(MyLibraryItemDownloading downloading) {
        mDownloading = downloading;
    }

    public void download(boolean forceDownload) {
        mDownloading.download(forceDownload);
    }

    /** A download the user asked for: any pause is lifted and the download starts. */
    public void manualDownload() {
        mState.set(getState() & ~(0x100 | 0x1000));
        MyLibraryItemDbAdapter.updateState(mId, getState());
        download(true);
    }

    /** A pause the kit decides (network settings, failures): an automatic pause. */
    public void pauseDownloading() {
        pauseDownloading(true);
    }

    public void pauseDownloading(boolean autoPause) {
        mDownloading.pauseDownloading(autoPause);
    }

    public void resumeDownloading() {
        resumeDownloading(false);
    }

    public void resumeDownloading(boolean autoPause) {
        mDownloading.resumeDownloading();
    }

    public void stopDownloading() {
        mDownloading.stopDownloading();
    }

    /** The issue was delivered again (get-messages): its licence is fetched again. */
    public void licenseUpdate() {
        download(true);
    }

    /** Removes the item: its row now, its pages, expunges, stats, files and search entries later. */
    public void delete() {
        if (isDownloading()) {
            stopDownloading();
        }
        ServiceLocator.getInstance().getMyLibraryCatalog().remove(this, false);
        MyLibraryItemDbAdapter.delete(this);
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("MyLibraryItem delete") {
            @Override
            public void run() {
                PageDbAdapter.delete(MyLibraryItem.this);
                ExpungeDbAdapter.delete(MyLibraryItem.this);
                MyLibraryStatsDbAdapter.deleteReported(mIssueId);
                cleanUpStorage();
                FileUtil.deleteDirectory(getRootCacheDir());
                ServiceLocator.getInstance().getSearchDbAdapter().delete(MyLibraryItem.this);
            }
        });
    }

    // ---- layout

    public IssueLayout getLayout() {
        return mLayout;
    }

    public void setLayout(IssueLayout layout) {
        mLayout = layout;
    }

    public Single<IssueLayout> loadLayout(boolean reload) {
        return Single.fromCallable(new MyLibraryItemCallable(this, reload, 0)).subscribeOn(Schedulers.computation());
    }

    /** The layout, loaded once and kept unless reload is set. */
    public static IssueLayout computeResult(MyLibraryItem item, boolean reload) {
        if (item.mLayout == null || reload) {
            item.mLayout = IssueLayout.load(item);
        }
        return item.mLayout;
    }

    /** A layout without articles, for an issue that has none: its pages come from the database. */
    public void createFakeLayout() {
        mLayout = IssueLayout.load(this);
    }

    public void addLayoutOwner() {
        mLayoutOwners.incrementAndGet();
    }

    public void removeLayoutOwner() {
        mLayoutOwners.decrementAndGet();
    }

    public int getLayoutOwnersCount() {
        return mLayoutOwners.get();
    }

    public List<DownloadRange> getRangeList() {
        return mRangeList;
    }

    public void setRangeList(List<DownloadRange> rangeList) {
        mRangeList = rangeList;
    }

    public void clearRangePdfFiles() {
        for (DownloadRange range : mRangeList) {
            FileUtil.deleteFile(range.getFile(this));
        }
    }

    // ---- files

    public File getBaseDir() {
        return mBaseDir;
    }

    public void setBaseDir(File baseDir) {
        mBaseDir = baseDir;
    }

    /** The item's files go to the current storage, in a folder of their own. */
    public void setCurrentBaseDir() {
        mBaseDir = new File(DataStorageHelper.getDataDir(true), getIssueId());
    }

    /** The item's folder (created if asked); without a base folder, one on the current storage. */
    public File getDataDir(boolean create) {
        File dir = mBaseDir != null ? mBaseDir : new File(DataStorageHelper.getDataDir(create), String.valueOf(getIssueId()));
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getRootCacheDir() {
        return DataStorageHelper.getCacheDir(String.valueOf(getIssueId()));
    }

    public File getCacheDir(String path) {
        File dir = new File(getRootCacheDir(), path);
        dir.mkdirs();
        return dir;
    }

    public File getLayoutFile() {
        return new File(getDataDir(true), "layout");
    }

    public File getPagesFile() {
        return new File(getDataDir(true), "pages");
    }

    public File getSmallPagesFile() {
        return new File(getDataDir(true), "pages_small");
    }

    public File getZoomsFile() {
        return new File(getDataDir(true), "zooms");
    }

    public File getIndexFile() {
        return new File(getDataDir(true), "index");
    }

    /** The bytes the item's downloaded files take on the device (0 when nothing is there). */
    public long getSize() {
        return sizeOf(getDataDir(false));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Whether the zoom archive (the pages' high-resolution images) was downloaded. */
    public boolean hasZooms() {
        File zooms = getZoomsFile();
        return zooms.exists() && zooms.length() > 0;
    }

    /**
     * The cache file of a page thumbnail at the size (a 0 side follows the other), one for the
     * thumbnails rendered from the PDF and one for those from the page images.
     */
    public File getCacheThumbnail(boolean fromPdf, int pageNumber, int width, int height) {
        return new File(getCacheDir("thumbnails"), (fromPdf ? "pdf_" : "img_") + pageNumber + "_" + width + "x" + height + ".jpg");
    }

    public File getPdfFile() {
        return new File(getDataDir(true), "pdf");
    }

    public File getThumbnailFile() {
        return new File(getDataDir(true), "thumbnail");
    }

    /** The advertising wrapper the service shows over this issue's cover, or null. */
    public com.evsanor.dravino.android.core.advertisement.AdvertisementPlasticBag getAdvertisementPlasticBag() {
        return mAdvertisementPlasticBag;
    }

    public void setAdvertisementPlasticBag(com.evsanor.dravino.android.core.advertisement.AdvertisementPlasticBag bag) {
        mAdvertisementPlasticBag = bag;
    }

    /** Where the wrapper's image is kept, beside the thumbnail. */
    public File getAdvertisementPlasticBagFile() {
        return new File(getDataDir(true), "plastic_bag");
    }

    /** Downloads the wrapper's image into the item's folder; blocks, and throws on failure. */
    public void downloadAdvertisementBags() throws java.io.IOException {
        if (mAdvertisementPlasticBag == null || mAdvertisementPlasticBag.url == null) {
            return;
        }
        try (java.io.InputStream in = new java.net.URL(mAdvertisementPlasticBag.url).openStream()) {
            FileUtil.streamToFile(in, getAdvertisementPlasticBagFile().getPath());
        }
    }

    public File getWhiteMastHeadFile() {
        return new File(getDataDir(true), "masthead_white");
    }

    public File getColorMastHeadFile() {
        return new File(getDataDir(true), "masthead_color");
    }

    /** Deletes the item's folder with every file downloaded into it. */
    public void cleanUpStorage() {
        FileUtil.deleteDirectory(getDataDir(false));
    }

    /** The URL of the first page's picture at the given width, from the item's service. */
    public String getThumbnailUrls(int width) {
        Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mServiceName);
        return width > 0 ? getIssue().getPagePreviewUrl(service, 1, width) : getIssue().getPagePreviewUrl(service, 1);
    }

    /** A zip is consistent when every entry reads back whole. */
    public boolean checkZipFileConsistency(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(file)) {
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                try (java.io.InputStream in = zip.getInputStream(entries.nextElement())) {
                    while (in.read(buffer) >= 0) {
                        // reading checks the entry's CRC
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    public boolean checkLayoutFileConsistency() {
        return checkZipFileConsistency(getLayoutFile());
    }

    public boolean checkPdfFileConsistency() {
        File pdf = getPdfFile();
        return hasPdf() && pdf.exists() && pdf.length() > 0;
    }

    /** Every file whose bit is set is still there and whole. */
    public boolean checkFilesConsistency() {
        if (hasPdf() && !checkPdfFileConsistency()) {
            return false;
        }
        if (hasPages() && !checkZipFileConsistency(getPagesFile())) {
            return false;
        }
        if (hasSmallPages() && !checkZipFileConsistency(getSmallPagesFile())) {
            return false;
        }
        return !hasLayout() || checkLayoutFileConsistency();
    }


    /**
     * Loads the comment count of every article of the issue's layout into the article (from the
     * article's comment thread as CommentsService serves it). True when at least one count was loaded.
     * Blocking: NewspaperView runs it on the io scheduler.
     */
    public boolean loadCommentsCount() {
        IssueLayout layout = getLayout();
        if (layout == null || layout.getPages() == null) {
            return false;
        }
        return loadCommentsCount(false, layout.getPages());
    }

    /**
     * Loads the comment counts of the articles on pages (the pages on screen); offline, from the
     * thread kept on the device (CommentsThread.offlineInit), as CommentDataService does.
     */
    public Completable loadCommentsCountObservable(boolean offline, List<Page> pages) {
        return Completable.fromAction(new MyLibraryRunnable(this, offline, pages));
    }

    /** MyLibraryRunnable's item step: the comment counts of pages' articles (offline from the device). */
    public static void runWithList(MyLibraryItem item, boolean offline, List pages) {
        item.loadCommentsCount(offline, (List<Page>) pages);
    }

    private boolean loadCommentsCount(boolean offline, List<Page> pages) {
        Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mServiceName);
        boolean loaded = false;
        for (Page page : pages) {
            if (page == null || page.getArticles() == null) {
                continue;
            }
            for (Article article : page.getArticles()) {
                // One article's failure leaves its count as it was and does not stop the others.
                try {
                    CommentsThread thread = offline
                            ? new CommentsThread().offlineInit(service, article)
                            : (CommentsThread) CommentsService.getArticleThread(service, article.getBaseLongArticleId()).blockingGet();
                    article.setCommentsCount(thread.getTotalCommentCount());
                    loaded = true;
                } catch (Exception e) {
                    Timber.w(e, "comments count of %s", article.getBaseLongArticleId());
                }
            }
        }
        return loaded;
    }

    @Override
    public String toString() {
        return "MyLibraryItem{" + mId + ", " + mIssueId + ", state=0x" + Integer.toHexString(getState()) + "}";
    }
}
