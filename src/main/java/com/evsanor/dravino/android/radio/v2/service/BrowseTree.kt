/*
 * Builds and caches a browse tree of MediaMetadataCompat entries, keyed by media ID, for a media
 * browser in the car. The constructor starts one zipped background load of top magazines, top
 * newspapers, favourites and playable library items, which fills the static nodes and the
 * publication leaves and then marks the root ready. Each node has a state in `states`: leaves
 * begin as initializing, and `whenReady` registers a listener and loads their children on first
 * request. Issue leaves load their article list and the top stories node loads the news feed;
 * `setState` then calls the listener once the node is initialized or has failed. Bus events
 * rebuild the Downloaded node, and issue IDs take the form "cid|yyyyMMdd" while article IDs append
 * "|articleId" to their issue ID.
 */
package com.evsanor.dravino.android.radio.v2.service

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AndroidAutoAnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createMyPublicationFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService
import com.evsanor.dravino.android.core.events.DownloadEvent
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.radio.R
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.plusAssign
import ep.odyssey.PdfDocument
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.download.pdf.PdfDocumentController as PdfController
import com.bumptech.glide.request.RequestOptions

/**
 * Class to manage browse tree structure.
 */
class BrowseTree(
        private val context: Context,
        private val newspaperProvider: NewspaperDbAdapter,
        private val myLibraryCatalog: MyLibraryCatalog,
        private val radioRepository: RadioRepository,
        private val serviceManager: ServiceManager,
        private val analyticsService: AnalyticsService,
        private val fabricCrashReportService: FabricCrashReportService,
        private val compositeDisposable: CompositeDisposable) {

    /**
     * states of nodes, to determine order of loading
     */
    private val states = linkedMapOf<String, Int>()

    /**
     * Listeners for onReadyStatus
     */
    private val onReadyListeners = linkedMapOf<String, (Boolean) -> Unit>()

    /**
     * map between mediaId and it's children
     */
    private val mediaIdToChildren = linkedMapOf<String, List<MediaMetadataCompat>>()
    /**
     * Writes the date part of issue media IDs and parses it back in loadPublicationMediaIdDetails,
     * so both sides must keep this exact eight-digit pattern. It also parses the article source
     * dates in the top stories load.
     */
    private val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.US)
    /**
     * Supplies the top stories feed (category "topstories", up to 100 items). Its dataNext stream
     * drives loadTopStoriesMediaIdDetails, and it is also handed out through
     * getTopStoriesDataProvider.
     */
    internal val topStoriesDataProvider = CategoryDataProvider(
            serviceManager.primaryService,
            HomeFeedSection.defaultSection(),
            CATEGORY_ID_TOP_STORIES,
            TOP_STORIES_LIMIT
    )

    /**
     * The root is marked initializing before the load starts. A whenReady call for the root that
     * arrives while loading therefore queues its listener instead of answering at once.
     */
    init {
        states[ROOT_ID] = STATE_INITIALIZING
        // Returns at once, because the catalog is built asynchronously and the root state changes
        // only when the zipped load finishes.
        loadCatalogTree()

        // Rebuild downloaded items once a download is ready
        val downloadSubscriber = RxBus.getDefault().observerFor(DownloadEvent::class.java)
                .filter { event: DownloadEvent -> event.item.isReady }
                .map { _: DownloadEvent ->
                    setState(ID_DOWNLOADED, STATE_INITIALIZING)
                    // Replaces the whole Downloaded list with a fresh snapshot of ready, non-book,
                    // non-document library items.
                    buildDownloaded(getPlayableMyLibraryItems())
                    // Fires any listener registered for Downloaded with true. A listener stays
                    // registered, so it fires again on every later rebuild.
                    setState(ID_DOWNLOADED, STATE_INITIALIZED)
                }
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
        // The caller owns the composite, and disposing it stops these bus subscriptions together
        // with every load started here.
        compositeDisposable += downloadSubscriber

        // Rebuild downloaded items on any library change
        val librarySubscriber = RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
                .map { _: MyLibraryCatalog.MyLibraryEvent ->
                    setState(ID_DOWNLOADED, STATE_INITIALIZING)
                    // This subscription has no readiness filter, so every library event causes a
                    // full rebuild of Downloaded.
                    buildDownloaded(getPlayableMyLibraryItems())
                    setState(ID_DOWNLOADED, STATE_INITIALIZED)
                }
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
        // Kept in the same composite so that it is disposed together with the download
        // subscription.
        compositeDisposable += librarySubscriber
    }

    /**
     * Builds an issue leaf for a library item. It renders album art from the item's first PDF page
     * only when PDF is supported, the item has a PDF and is ready, and the controller is ready.
     * The Glide request blocks, so callers run this on io threads.
     */
    private fun createMediaMetadata(context: Context, myLibraryItem: MyLibraryItem, thumbnailTransformation: RequestOptions): MediaMetadataCompat {
        // A null issue date leaves the date part empty, which gives an ID of "cid|".
        // loadPublicationMediaIdDetails then finds an empty date string and loads nothing for that
        // ID.
        val dateStr = myLibraryItem.issueDate?.let { dateFormatter.format(it) } ?: ""
        val builder = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "${myLibraryItem.cid}|$dateStr")
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, myLibraryItem.title)
            // The subtitle is the schedule-dependent date label. It is empty when the issue has no
            // date.
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, getNewspaperDate(context, myLibraryItem.issueDate, myLibraryItem.schedule))
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, myLibraryItem.title)
            if (PdfDocument.isPDFSupported() && myLibraryItem.hasPdf() && myLibraryItem.isReady) {

                val mPage = Page(1).apply {
                    mItem = myLibraryItem
                    // Width and height fall back to 600 and 1200 independently when they are zero.
                    // For example, width 0 with height 800 gives a 600×800 rect.
                    mRect = LayoutRect(0, 0, if (myLibraryItem.width != 0) myLibraryItem.width else 600, if (myLibraryItem.height != 0) myLibraryItem.height else 1200)
                }

                val pdfController = PdfController(myLibraryItem, false)

                if (pdfController.isReady()) {
                    try {
                        // submit(200, 200).get() waits on the current thread until Glide has
                        // decoded the page bitmap.
                        putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                                Glide.with(context)
                                        .asBitmap()
                                        .load(PdfPageLoaderModel(pdfController, mPage, false, true))
                                        .error(0)
                                        .apply(thumbnailTransformation)
                                        .submit(ALBUM_WIDTH, ALBUM_HEIGHT)
                                        .get())
                    } catch (e: Exception) {
                        // A failed render is logged and reported. The entry is still built, only
                        // without album art.
                        timber.log.Timber.e(e)
                        fabricCrashReportService.sendHandledException(e)
                    }
                }
            }
            // Issue leaves carry 1 in this custom long key, while article entries built in this
            // file carry 2.
            putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 1L)
        }

        return builder.build()

    }

    /**
     * Builds an issue leaf for a catalog publication, with album art fetched from a remote
     * thumbnail of page 1 at 200×200. It shares the ID format and subtitle rules with the library
     * variant.
     */
    private fun createMediaMetadata(context: Context, baseUrl: String, newspaper: Newspaper, thumbnailTransformation: RequestOptions): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
        // The thumbnail request is built from the base URL and the issue's cid, date, issue
        // version and expunge version. The pair's two parts are joined below to form the URL that
        // is loaded.
        val thumbnailUrl = ThumbnailUrl().createAsPair(baseUrl, ThumbnailUrl.Parameters(
                cid = newspaper.cid,
                page = 1,
                date = newspaper.issueDate,
                version = newspaper.issueVersion,
                expungeVersion = newspaper.expungeVersion,
                width = ALBUM_WIDTH,
                height = ALBUM_HEIGHT
        ))
        val dateStr = newspaper.issueDate?.let { dateFormatter.format(it) } ?: ""
        with(builder) {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "${newspaper.cid}|$dateStr")
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, newspaper.title)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, getNewspaperDate(context, newspaper.issueDate, newspaper.schedule))
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, newspaper.title)
            // If the download throws, the catch returns null, so the entry is stored with a null
            // album art bitmap.
            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                    try {
                        Glide.with(context)
                                .asBitmap()
                                .load("${thumbnailUrl?.first}${thumbnailUrl?.second}")
                                .apply(thumbnailTransformation)
                                .submit(ALBUM_WIDTH, ALBUM_HEIGHT)
                                .get()
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                        fabricCrashReportService.sendHandledException(e)
                        null
                    })
            putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 1L)
        }
        return builder.build()
    }

    /**
     * Runs inside the zip function, off the main thread. It blocks first for the thumbnail base
     * URL and then once for each leaf's thumbnail, so its duration grows with the list sizes (up
     * to 50 per publication list). The root becomes initialized only after this returns.
     */
    private fun buildCatalogTree(magazines: List<Newspaper>, newspapers: List<Newspaper>, myLibraryItems: List<MyLibraryItem>, favorites: List<Newspaper>) {
        val baseUrl: String = ClientConfigService.getThumbnailUrl(serviceManager.primaryService).blockingGet()
        // These options are built once here and shared by every catalog leaf created in this pass.
        val thumbnailTransformation: RequestOptions = RequestOptions()
                .transform(RoundedCorners(8))
                .transform(BrowseAlbumTransformation(ALBUM_WIDTH, ALBUM_HEIGHT))

        // The root always has exactly these three children, in this order: My Library, Top
        // publications and Top news.
        mediaIdToChildren[ROOT_ID] = listOf(
                // My Library
                buildMedia(ID_MY_LIBRARY, R.drawable.ic_auto_my_library, R.string.android_auto_my_library),
                // Top publications
                buildMedia(ID_TOP_PUBLICATIONS, R.drawable.ic_auto_top_publications, R.string.android_auto_top_publications),
                // Top news
                buildMedia(ID_TOP_STORIES, R.drawable.ic_auto_top_stories, R.string.topnews_important)
        ).also {
            // Top stories is marked initializing so that its first whenReady call triggers
            // loadTopStoriesMediaIdDetails.
            setState(ID_TOP_STORIES, STATE_INITIALIZING)
        }

        // An icon id of 0 tells buildMedia to skip the display icon for these two sub-nodes.
        mediaIdToChildren[ID_MY_LIBRARY] = listOf(
                // Recently added
                buildMedia(ID_RECENTLY_ADDED, 0, R.string.android_auto_recently_added),
                // Downloaded
                buildMedia(ID_DOWNLOADED, 0, R.string.downloaded)
        )

        // Favourites become the Recently added leaves. Each leaf ID is marked initializing so that
        // opening it lazily loads its articles.
        mediaIdToChildren[ID_RECENTLY_ADDED] = favorites.map {
            createMediaMetadata(context, baseUrl, it, thumbnailTransformation).also { metadata ->
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.apply { setState(this, STATE_INITIALIZING) }
            }
        }
        // Fills Downloaded from the library snapshot that was taken when the zip was built.
        buildDownloaded(myLibraryItems)

        mediaIdToChildren[ID_TOP_PUBLICATIONS] = listOf(
                // Magazines
                buildMedia(ID_MAGAZINES, R.drawable.ic_auto_magazines, R.string.magazines),
                // Newspapers
                buildMedia(ID_NEWSPAPERS, R.drawable.ic_auto_newspapers, R.string.newspapers)
        )
        // Each magazine leaf is marked initializing, just as the favourites are.
        mediaIdToChildren[ID_MAGAZINES] = magazines.map {
            createMediaMetadata(context, baseUrl, it, thumbnailTransformation).also { metadata ->
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                        ?.apply { setState(this, STATE_INITIALIZING) }
            }
        }
        // The same marking applies to newspapers. A cid and date that appear in several lists
        // share one entry in `states`.
        mediaIdToChildren[ID_NEWSPAPERS] = newspapers.map {
            createMediaMetadata(context, baseUrl, it, thumbnailTransformation).also { metadata ->
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                        ?.apply { setState(this, STATE_INITIALIZING) }
            }
        }
    }

    /**
     * Create Download Items
     */
    private fun buildDownloaded(myLibraryItems: List<MyLibraryItem>) {
        // These options are rebuilt on each call, because this method also runs from the bus
        // subscribers without buildCatalogTree.
        val thumbnailTransformation: RequestOptions = RequestOptions()
                .transform(RoundedCorners(8))
                .transform(BrowseAlbumTransformation(ALBUM_WIDTH, ALBUM_HEIGHT))
        // Items are sorted by descending id. For example, ids 3, 7 and 5 become 7, 5, 3.
        val listDescending = myLibraryItems.sortedByDescending { it.id }
        // Re-marking IDs as initializing also resets issues that had already loaded, so the next
        // whenReady call for such an issue loads it again.
        mediaIdToChildren[ID_DOWNLOADED] = listDescending.map {
            createMediaMetadata(context, it, thumbnailTransformation).also { metadata ->
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                        ?.apply { setState(this, STATE_INITIALIZING) }
            }
        }
    }

    /**
     * Create media object with given values
     */
    private fun buildMedia(mediaId: String, icon: Int, title: Int) = MediaMetadataCompat.Builder().apply {
        // A static node's ID is its constant name, which track and whenReady compare against.
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
        // A null drawable leads to a null bitmap being put instead of an exception.
        if (icon != 0) putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, context.getDrawable(icon)?.toBitmap())
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, context.getString(title))
    }.build()


    /**
     * Create Article Meta Object
     */
    private fun createMediaMetaData(parentMediaId: String, radioArticle: RadioArticle) = MediaMetadataCompat.Builder().apply {
        // Builds the article ID by appending the article id to the parent issue ID.
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "$parentMediaId|${radioArticle.id}")
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, radioArticle.title)
        // The subtitle is copied from the parent issue's entry, found by searching every child
        // list. It is empty when no parent entry is found.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, getMediaMetadataByMediaId(parentMediaId)
                ?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE) ?: "")
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, radioArticle.title)
        // Article entries carry 2 in the custom long key.
        putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2L)
    }.build()

    /**
     * Returns Favorite Newspapers
     *
     * @return Single of Favorite Newspaper List
     */
    private fun getFavorites() = createMyPublicationFilter(NewspaperFilter.SortType.Order).let { filter ->
        newspaperProvider.filterObs(filter)
                .map { list -> list.sortedNewspapers(filter.sort).take(TOP_PUBLICATIONS_LIMIT) }
    }

    /**
     * Returns formatted date label for given date and schedule
     */
    private fun getNewspaperDate(context: Context, issueDate: Date?, schedule: String?): String {
        // A null issue date yields an empty label.
        return issueDate?.run {
            // Newspaper.showFullDate decides from the schedule whether the localized full-date
            // pattern from resources is used.
            if (Newspaper.showFullDate(schedule)) {
                SimpleDateFormat(context.getString(R.string.date_format_1), Locale.getDefault()).format(this)
            } else {
                SimpleDateFormat("", Locale.getDefault()).format(this)
            }
        } ?: ""
    }

    /**
     * Returns playable items
     */
    private fun getPlayableMyLibraryItems(): List<MyLibraryItem> {
        // Books, documents and items that are not ready are excluded. Only the remaining items can
        // become Downloaded leaves.
        return myLibraryCatalog.items.filter { item -> item !is MyLibraryBookItem && item !is MyLibraryDocumentItem && item.isReady }
    }

    /**
     * Result of getPlayableMyLibraryItems asSingle
     */
    private fun getPlayableMyLibraryItemsAsSingle() = Single.just(getPlayableMyLibraryItems())

    /**
     * Returns Top Magazine List
     *
     * @return Single of Top Magazine List
     */
    private fun getTopMagazines() = createTopMagazinesFilter(NewspaperFilter.SortType.Rate).let { filter ->
        newspaperProvider.filterObs(filter)
                .map { list -> list.sortedNewspapers(filter.sort).take(TOP_PUBLICATIONS_LIMIT) }
    }

    /**
     * Returns Top Newspaper List
     *
     * @return Single of Top Newspaper List
     */
    private fun getTopNewspapers() = createTopNewspapersFilter(NewspaperFilter.SortType.Rate).let { filter ->
        newspaperProvider.filterObs(filter)
                .map { list -> list.sortedNewspapers(filter.sort).take(TOP_PUBLICATIONS_LIMIT) }
    }

    /**
     * Loads Catalog Data
     */
    private fun loadCatalogTree() {
        // Single.just in getPlayableMyLibraryItemsAsSingle reads the library on the calling thread
        // as soon as this line runs. The other three sources are filter queries limited to 50
        // entries each. If any source fails, the zip fails and the root ends in the error state.
        val catalogLoad = Single.zip(getTopMagazines(), getTopNewspapers(), getPlayableMyLibraryItemsAsSingle(), getFavorites(), Function4 { topMagazines: List<Newspaper>, topNewspapers: List<Newspaper>, myLibraryItems: List<MyLibraryItem>, favorites: List<Newspaper> ->
            buildCatalogTree(topMagazines, topNewspapers, myLibraryItems, favorites)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Success marks the root initialized, which passes true to a queued root listener. Failure
        // logs and reports the error and marks the root with STATE_ERROR, which passes false.
        val allLoad = ConsumerSingleObserver<Unit>({ _: Unit -> setState(ROOT_ID, STATE_INITIALIZED) }, { error: Throwable ->
            timber.log.Timber.e(error)
            fabricCrashReportService.sendHandledException(error)
            setState(ROOT_ID, STATE_ERROR)
        })
        catalogLoad.subscribe(allLoad)
        // The observer is itself a Disposable, so adding it to the composite allows the load to be
        // cancelled.
        compositeDisposable += allLoad
    }

    /**
     * Top stories is handled separately because its ID has no "|" to split into a cid and a date.
     */
    private fun loadMediaIdDetails(mediaId: String) {
        if (mediaId == ID_TOP_STORIES) {
            loadTopStoriesMediaIdDetails()
        } else {
            loadPublicationMediaIdDetails(mediaId)
        }
    }

    private fun loadPublicationMediaIdDetails(mediaId: String) {
        // The cid is the segment before the first "|", and the date string is the segment after
        // it.
        val cid = mediaId.split('|').first()
        val dateString = mediaId.split('|')[1]
        if (cid.isNotNullNorEmpty() && dateString.isNotNullNorEmpty()) {
            // An issue found in the local library is preferred. Only when none is found does the
            // next step request it by cid and parsed date.
            val localIssue = myLibraryCatalog.findItem(cid, dateFormatter.parse(dateString))
            val loadIssue = localIssue?.run {
                radioRepository.getNewspaperRadio(
                        this,
                        serviceManager.primaryService
                )
            }
                    ?: radioRepository.getNewspaperRadio(
                            cid, dateFormatter.parse(dateString),
                            serviceManager.primaryService
                    )
            // Falls back to an empty radio item on error
            val radioLoad = loadIssue.onErrorReturn { _: Throwable -> RadioItem.create() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // Flattens the articles of every section, in section order, into article entries. It
            // stores them as this issue's children and then marks the issue initialized. Because
            // of onErrorReturn, a failed load yields an empty item, so the issue becomes
            // initialized with zero children rather than reaching the error state.
            val loadParts = ConsumerSingleObserver<RadioItem>({ radioItem: RadioItem ->
                radioItem.mSections.map {
                it.articles }.flatten()
                        .map { radioArticle ->
                            createMediaMetaData(mediaId, radioArticle)
                        }
                        .also {
                            mediaIdToChildren[mediaId] = it
                        }
                        .also { setState(mediaId, STATE_INITIALIZED) }
            }, Functions.ON_ERROR_MISSING)
            radioLoad.subscribe(loadParts)
            // Added to the composite so that a load still in flight is disposed along with the
            // tree.
            compositeDisposable.add(loadParts)
        }
    }

    /**
     * Each list from dataNext is reduced to its article cards. Every card contributes its own
     * article followed by any related articles, all flattened into one list.
     */
    private fun loadTopStoriesMediaIdDetails() {
        val topStoriesLoad = topStoriesDataProvider.dataNext
                .map {
                    it.filterIsInstance<ArticleCardView>()
                            .flatMap { articleCardView ->
                                val article = articleCardView.article
                                val result: MutableList<Article> = mutableListOf()
                                result.add(article)
                                article.mRelatedArticles?.apply { result.addAll(this) }
                                result
                            }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // A LambdaObserver is used because dataNext is observed as a stream. Each emission
        // replaces the whole Top news list and signals initialized again.
        val loadParts = LambdaObserver<List<Article>>({ articles: List<Article> ->
            val outputDataFormat = SimpleDateFormat("MMM d", Locale.US)
            mediaIdToChildren[ID_TOP_STORIES] = articles.map {
                val sourceDate = dateFormatter.parse(it.sourceDateString)
                // When parsing yields null, the raw source date string is shown instead.
                val dateWithFormatter = if (sourceDate == null || outputDataFormat.format(sourceDate) == null)
                    it.sourceDateString
                else
                    outputDataFormat.format(sourceDate)

                // Articles with no issue get an empty publication name.
                val publicationName = it.issue?.title ?: ""
                MediaMetadataCompat.Builder().apply {
                    // Feed articles use their article UID alone as the media ID, without any "|"
                    // prefix.
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it.mArticleUId)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.getTitle().text)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, publicationName + "" + dateWithFormatter)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, it.getTitle().text)
                    putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2L)
                }.build()
            }
            // Fires the listener that whenReady registered for Top news with true.
            setState(ID_TOP_STORIES, STATE_INITIALIZED)
        }, { error: Throwable ->
            timber.log.Timber.e(error)
            fabricCrashReportService.sendHandledException(error)
            // On error, the listener receives false, and later whenReady calls answer false at
            // once.
            setState(ID_TOP_STORIES, STATE_ERROR)
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        topStoriesLoad.subscribe(loadParts)

        // The stream subscription is added to the composite so that disposing the tree stops the
        // feed.
        compositeDisposable.add(loadParts)
    }

    /**
     * Records the node state and notifies only for the two terminal states. Listeners are never
     * removed, so each later terminal state for the same ID invokes the same listener again.
     */
    private fun setState(mediaId: String, state: Int) {
        states[mediaId] = state
        // Initializing states are recorded silently, so a listener fires only when a node
        // finishes.
        if (state == STATE_INITIALIZED || state == STATE_ERROR) {
            synchronized(onReadyListeners) {
                onReadyListeners[mediaId]?.invoke(state == STATE_INITIALIZED)
            }
        }
    }

    /**
     * Track opened media ids for analytics
     */
    private fun track(mediaId: String) {
        // Only the named nodes are tracked. The root, issue leaves and article IDs fall through
        // without any analytics call.
        when (mediaId) {
            ID_TOP_PUBLICATIONS -> analyticsService.PR_Car_Catalog(AndroidAutoAnalyticsTracker.Screen.TOP_PUBLICATIONS.screenName)
            ID_MY_LIBRARY -> analyticsService.PR_Car_MyLibrary()
            ID_MAGAZINES -> analyticsService.PR_Car_Catalog(AndroidAutoAnalyticsTracker.Screen.TOP_MAGAZINES.screenName)
            ID_NEWSPAPERS -> analyticsService.PR_Car_Catalog(AndroidAutoAnalyticsTracker.Screen.TOP_NEWSPAPERS.screenName)
            ID_DOWNLOADED -> analyticsService.PR_Car_Downloaded()
            ID_RECENTLY_ADDED -> analyticsService.PR_Car_Catalog(AndroidAutoAnalyticsTracker.Screen.RECENTLY_READ.screenName)
            ID_TOP_STORIES -> analyticsService.PR_Car_Feed_Flow()
        }
    }

    /**
     * Get children for given mediaId
     */
    operator fun get(mediaId: String) = mediaIdToChildren[mediaId]

    /**
     * Scans the child lists in insertion order and returns the first entry with this ID. An issue
     * listed under both Recently added and Magazines resolves to the Recently added entry. The
     * result is null when no list contains the ID.
     */
    fun getMediaMetadataByMediaId(mediaId: String) = mediaIdToChildren.values
            .firstOrNull { children -> children.any { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId } }
            ?.first { mediaMetadata ->
                mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
            }

    /**
     * Returns the same provider instance held in topStoriesDataProvider.
     */
    fun getTopStoriesDataProvider() = topStoriesDataProvider

    /**
     * Calls [performAction] when onReady state is initialized
     */
    fun whenReady(mediaId: String, performAction: (Boolean) -> Unit): Boolean {
        // Analytics runs on every call, including repeated requests for a node that is already
        // loaded.
        track(mediaId)
        var isLoadedItem = false
        // An ID with no recorded state gives null, which takes the else branch. Static nodes such
        // as Top publications therefore answer true at once.
        when (states[mediaId]) {
            STATE_INITIALIZING -> {
                // The root load has already started in init, so here only the listener is queued.
                if (mediaId == ROOT_ID) {
                    onReadyListeners[mediaId] = performAction
                } else {
                    // Of the static IDs, only Downloaded is ever set to initializing, and only
                    // during a rebuild. Such a request registers nothing and returns false.
                    if (staticMediaId.contains(mediaId)) {
                        //ignored
                    } else {
                        // Each ID holds one listener, and a new call replaces the previous one.
                        // Every call that arrives while a leaf is initializing also starts another
                        // load.
                        onReadyListeners[mediaId] = performAction
                        loadMediaIdDetails(mediaId)
                    }

                }
            }
            else -> {
                // Returning true tells the caller that performAction has already run
                // synchronously. It received false only if the state is STATE_ERROR.
                isLoadedItem = true
                performAction(states[mediaId] != STATE_ERROR)
            }
        }
        return isLoadedItem
    }


    /**
     * These nodes get their children from buildCatalogTree or buildDownloaded, never from
     * loadMediaIdDetails.
     */
    private val staticMediaId: Set<String> = setOf(ID_TOP_PUBLICATIONS, ID_MAGAZINES, ID_NEWSPAPERS, ID_MY_LIBRARY, ID_DOWNLOADED, ID_RECENTLY_ADDED)

    companion object {
        // The feed category passed to topStoriesDataProvider.
        private const val CATEGORY_ID_TOP_STORIES = "topstories"

        // Only the root ID is public. Callers use it to start browsing through whenReady and get.
        const val ROOT_ID = "/"
        private const val ID_TOP_PUBLICATIONS = "id_top_publications"
        private const val ID_TOP_STORIES = "id_top_stories"
        private const val ID_MY_LIBRARY = "id_my_library"
        private const val ID_DOWNLOADED = "id_downloaded"
        private const val ID_MAGAZINES = "id_magazines"
        private const val ID_NEWSPAPERS = "id_newspapers"
        private const val ID_RECENTLY_ADDED = "id_recent"
        // The three node states stored in `states`. Only 2 and 3 are terminal and trigger
        // listeners.
        private const val STATE_INITIALIZING = 1
        private const val STATE_INITIALIZED = 2
        private const val STATE_ERROR = 3

        // Size used for thumbnail requests, PDF renders and the album transformation.
        private const val ALBUM_WIDTH = 200
        private const val ALBUM_HEIGHT = 200
        // Caps each of the magazine, newspaper and favourite lists at 50 entries.
        private const val TOP_PUBLICATIONS_LIMIT = 50
        // Caps the number of items requested for the top stories feed.
        private const val TOP_STORIES_LIMIT = 100
    }
}
