/*
 * Represents a featured document as a library item. It keeps the parsed document, stores its JSON
 * form in additionalRawData, and exposes it through one shared DocumentIssue and a cached
 * DocumentIssueLayout. Download state is kept as bit flags in mState; pause, resume, download and
 * stop change those bits, save the state with MyLibraryItemDbAdapter, and start or stop the
 * download service. The ids, title, sizes, page count and reading direction all come from the
 * document.
 */
package com.evsanor.dravino.android.core.mylibrary.document

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.ThreadPool
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.downloading.PauseAutoDownloadEvent
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryStatsDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.file.FileUtil
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.Single
import java.io.File
import java.io.IOException

class MyLibraryDocumentItem : MyLibraryItem {
    internal lateinit var document: FeaturedContentEntity.Document

    private val documentIssue by lazy { DocumentIssue(this) }

    override var isSponsored = false

    /**
     * Restores an item from stored JSON, which is kept as is in additionalRawData. A null string
     * throws out of the constructor, since only IOException is caught.
     */
    constructor(documentJson: String?): super() {
        type = Newspaper.NewspaperType.Document
        additionalRawData = documentJson
        setHasEverythingState()
        try {
            document = documentJson?.let { GsonBuilder().create().fromJson(it, FeaturedDocumentDto::class.java) }
                ?.toEntity() ?: throw Exception("Null value")
        } catch (e: IOException) {
            Timber.tag("MyLibraryDocumentItem")
            Timber.e(e)
        }
        EncryptionType = 0
    }

    /**
     * Serializes the document through FeaturedDocumentDto, the same form the JSON constructor
     * reads back.
     */
    constructor(document: FeaturedContentEntity.Document) : super() {
        type = Newspaper.NewspaperType.Document
        this.document = document
        additionalRawData = GsonBuilder().create().toJson(FeaturedDocumentDto.fromEntity(document))
        setHasEverythingState()
        EncryptionType = 0
    }

    override fun getIssue(): Issue {
        return documentIssue
    }

    private fun setHasEverythingState() {
        STATE_HAS_EVERYTHING = 132
    }

    override fun pauseDownloading() {
        // The no-argument pause counts as automatic.
        pauseDownloading(true)
    }

    override fun resumeDownloading() {
        resumeDownloading(true)
    }

    // 0x100 marks the item as paused, 0x1000 marks the pause as automatic
    override fun pauseDownloading(autoPause: Boolean) {
        // Example: from state 2, an automatic pause gives 0x1102 and a manual pause gives 0x102.
        if (autoPause)
            mState.set(getState() or 0x100 or 0x1000)
        else
            mState.set((getState() or 0x100) and (0x1000).inv())

        // The state is saved before stopDownloading is called, and stopDownloading returns at once
        // when nothing is downloading.
        if (autoPause)
            RxBus.getDefault().postEvent(PauseAutoDownloadEvent(this))
        MyLibraryItemDbAdapter.updateState(mId, state)

        stopDownloading()
    }

    override fun resumeDownloading(autoPause: Boolean) {
        // Clears both pause bits whatever autoPause is, so 0x1100 becomes 0. It then forces the
        // download, so an item that is already ready is still passed to the service.
        mState.set(getState() and (0x100 or 0x1000).inv())
        MyLibraryItemDbAdapter.updateState(mId, state)
        download(true)
    }

    /**
     * The catalog entry and the item row are removed on the calling thread. The page, expunge,
     * stats and search records and the cache files are removed afterwards on a pool thread.
     */
    override fun delete() {
        if (isDownloading)
            stopDownloading()
        ServiceLocator.getInstance().getMyLibraryCatalog().remove(this, false)
        MyLibraryItemDbAdapter.delete(this)
        ThreadPool.getDefault().execute(object : ThreadPool.TagedRunnable("MyLibraryItem delete") {
            override fun run() {
                PageDbAdapter.delete(this@MyLibraryDocumentItem)
                ExpungeDbAdapter.delete(this@MyLibraryDocumentItem)
                MyLibraryStatsDbAdapter.deleteReported(mIssueId)
                cleanUpStorage()
                FileUtil.deleteDirectory(getRootCacheDir())
                ServiceLocator.getInstance().getSearchDbAdapter().delete(this@MyLibraryDocumentItem)
            }
        })
    }

    override fun download(forceDownload: Boolean) {
        if (isPaused || isDownloading || (isReady && !forceDownload)) return

        // When mobile download is disallowed, Wi-Fi is absent and the Wi-Fi-only setting is on,
        // the item is paused instead of given bit 2. Either way, startDownloading is then called
        // with mId.
        if (!mIsAllowMobileInternetDownload && !NetworkConnectionManager.isWifiAvailable() && ServiceLocator.getInstance().getUserSettings().isWifiOnly)
            pauseDownloading()
        else
            mState.set(getState() or 2)

        ServiceLocator.getInstance().getDownloadServiceHelper().startDownloading(this.mId)
    }

    override val cid: String
        get() = document.id.toString()

    override fun getCountry(): String? = ""

    override fun getHeight(): Int = document.thumbnail?.height ?: 0

    override fun getIssueId(): String? = "doc_id_${document.id}"

    override val issueVersion: Int get() = 0

    override fun getLanguage(): String? = ""

    override fun getMessageId(): Long {
        // Joins the id (or its hash when it isn't an Int) with ownerId (or 0) as digits: id 42
        // with owner 7 gives 427, and with no owner gives 420. A string beyond Long's range
        // throws.
        return ("" + ((document.id as? Int) ?: document.id.hashCode()) + (document.ownerId ?: 0)).toLong()
    }

    override fun getPagesCount(): Int {
        // Zero means not yet computed, so a document with zero pages recounts on every call. When
        // no format qualifies the count stays zero.
        if (mPagesCount == 0) {
            mPagesCount = document.formats?.firstOrNull {
                it?.pages?.size != 0
            }?.pages?.size ?: 0
        }
        return mPagesCount
    }

    override val serviceName: String? get() = ""

    override fun getThumbnailUrls(width: Int): String? {
        // Returns null when the config has no value or an empty download URL; otherwise the
        // thumbnail image id is appended directly to that URL.
        val smartFlowConfig = SmartFlowConfig.getInstance().value ?: return null
        if (TextUtils.isEmpty(smartFlowConfig.downloadUrl)) return null

        val id = document.thumbnail?.imageId

        return String.format("%s%s", smartFlowConfig.downloadUrl, id)
    }

    override val title: String?
        get() = document.title

    override fun getWidth(): Int = document.thumbnail?.width ?: 0

    override fun isRightToLeft(): Boolean {
        // This is an exact, case-sensitive match, so "rtl" or a null direction reads left to
        // right.
        return "RTL" == document.readingDirection
    }

    override fun loadLayout(force: Boolean): Single<IssueLayout> {
        // Builds the layout on first request and reuses it afterwards
        return Single.fromCallable {
            if (mLayout == null) {
                val layout = DocumentIssueLayout(this)
                layout.loadPagesFromDb()
                mLayout = layout
            }
            mLayout
        }.subscribeOn(Schedulers.computation())
    }

    override fun removeOnDownloadProgressListener() {
        mOnDownloadProgressListener = null
    }

    override fun setOnDownloadProgressListener(listener: MyLibraryItem.OnDownloadProgressListener): MyLibraryItem {
        mOnDownloadProgressListener = listener
        return this
    }

    override fun stopDownloading() {
        // Pause calls this after saving its own state, so stopping a running download writes the
        // state a second time with bit 2 cleared.
        if (!isDownloading) return

        removeOnDownloadProgressListener()

        ServiceLocator.getInstance().getDownloadServiceHelper().stopDownloading(mMessageId)

        mState.set(getState() and 2.inv())
        MyLibraryItemDbAdapter.updateState(mId, state)
    }

    fun getDocumentId(): String = document.id.toString()

    fun getReadingDirection(): String? = document.readingDirection

    /**
     * Reads only the first format: an empty formats list throws, and a null one gives null.
     */
    fun getContentId(): String? = document.formats?.get(0)?.contentId

    fun getDocumentFile(): File = File(getDataDir(true), "pdf")
}
