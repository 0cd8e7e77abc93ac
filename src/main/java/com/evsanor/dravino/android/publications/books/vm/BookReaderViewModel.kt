/*
 * Drives a book reader screen: it loads the book's license, saved location, bookmarks and
 * highlights, and opens the book archive. It then publishes the result through LiveData and keeps
 * bookmark, highlight, search and position state in step as the reader moves. init must run first,
 * because it fills the BookReaderDetails that bookSearch and onTapBookmark later read back from
 * _bookReaderDetailsLiveData. Results from the repository and parsing helper reach the UI only
 * through the LiveData fields and the in-memory bookContent and toc. onCleared disposes the
 * pending subscriptions.
 */
package com.evsanor.dravino.android.publications.books.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.analytics.readingmap.model.book.ContentReadEventFrame
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent
import com.evsanor.dravino.android.core.model.AddOrRemoveBookmarkResult
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.reader.books.BookLineHeight
import com.evsanor.dravino.android.core.reader.books.BookTextAlignment
import com.evsanor.dravino.android.core.repository.BookReaderRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.books.BookSearchHelper
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import com.evsanor.dravino.android.publications.books.drm.Manifest
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.publications.books.model.toReadingFrames
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty

import g30.f_2

import h70.c_2

import io.flowpub.androidsdk.navigator.ReadingMode
import io.flowpub.androidsdk.navigator.SpreadMode
import io.flowpub.androidsdk.navigator.TextAlignment
import io.flowpub.androidsdk.publication.Link
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication

import j20.a0_2

import java.io.File
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.zip.ZipFile

import l20.a_2
import l20.b_2

import r20.e_2

import u20.i_2

import x20.g_2
import x20.j_2

/**
 * The ViewModel holds the open book, its loaded details and the reader's working state; every
 * collaborator arrives through the constructor.
 */
class BookReaderViewModel(
    private val bookReaderRepository: BookReaderRepository,
    private val openBookHelper: OpenBookHelper,
    private val readingMapHelper: ReadingMapHelper,
    private val bookParsingHelper: BookParsingHelper,
    private val bookSearchHelper: BookSearchHelper,
    private val userSettings: UserSettings,
    private val gson: Gson
) : ViewModel() {
    /**
     * Stays null until the first init call, and that null is what lets init run only once;
     * repository calls before then pass a null book.
     */
    private var book: Book? = null
    private var isSample: Boolean = false
    private var license: License? = null
    /**
     * Each of these four keeps only the latest request of its kind, so a new request disposes the
     * previous one before it starts.
     */
    private var bookmarkDisposable: b_2? = null
    private var isBookmarkedDisposable: b_2? = null
    private var savePositionDisposable: b_2? = null
    private var searchDisposable: b_2? = null

    /**
     * Goes Loading, then Loaded or Error as loadLicense runs; other methods read the Loaded data
     * back from here.
     */
    private val _bookReaderDetailsLiveData = MutableLiveData<Resource<BookReaderDetails>>()
    fun getBookReaderDetailsLiveData(): LiveData<Resource<BookReaderDetails>> = _bookReaderDetailsLiveData

    private val _bookmarkLiveData = MutableLiveData<Boolean>()
    fun getBookmarkLiveData(): LiveData<Boolean> = _bookmarkLiveData

    /**
     * Holds the latest search result; onReadingLocationChanged passes it to bookSearchHelper to
     * work out the highlights for the visible page.
     */
    private val searchResultLiveData = MutableLiveData<Resource<BookSearchResult>>()
    fun getSearchResultLiveData(): MutableLiveData<Resource<BookSearchResult>> = searchResultLiveData
    /**
     * Searches the book text for query, using the file, encryption manifest, license and manifest
     * taken from the loaded details.
     */
    fun bookSearch(query: String?, publication: Publication?) {
        // Queries shorter than three characters are ignored, so "ab" returns without touching the
        // current results, while "abc" starts a search.
        if (query == null || query.length < 3) {
            return
        }
        // If the details are not yet Loaded, this yields null, and the search then runs with a
        // null zip, manifest and license.
        val bookReaderDetailsResource = _bookReaderDetailsLiveData.value
        val bookReaderDetails = (bookReaderDetailsResource as? Resource.Loaded<*>)?.data as BookReaderDetails?
        val bookFile = bookReaderDetails?.bookFile
        val zipFile = bookFile?.let { ZipFile(it) }
        val encryptionManifest = bookReaderDetails?.encryptionManifest
        val license = bookReaderDetails?.license
        // Dropping the previous search means a slower earlier query cannot overwrite the result of
        // a newer one.
        searchDisposable?.dispose()
        val search = g_2(
            i_2(Callable {
                bookParsingHelper.getBookSearchResult(
                    zipFile,
                    encryptionManifest,
                    license,
                    query,
                    publication,
                    bookReaderDetails?.manifest
                )
            }, 4),
            {
                // Loading is posted rather than set, so this lambda does not need to run on the
                // main thread.
                searchResultLiveData.postValue(Resource.Loading())
            },
            2
        )
            .p(f_2.c)
            .j(k20.b_2.a())
        // On success the result replaces searchResultLiveData; on failure the message is logged
        // and an Error is stored, with an empty string when the exception has no message.
        e_2(1, { result: BookSearchResult ->
            searchResultLiveData.value = Resource.Loaded(result)
        }, { e: Throwable ->
            c_2.a.c(TAG)
            c_2.a.e(e.message ?: "")
            searchResultLiveData.value = Resource.Error(e.message ?: "", false)
        })
            .also {
                search.n(it)
                searchDisposable = it
            }
    }


    /**
     * Entries pair a highlight key with a number, as returned by bookSearchHelper for the current
     * location.
     */
    private val _searchHighlightLiveData = MutableLiveData<List<MutableMap.MutableEntry<String, Int>>>()
    fun getSearchHighlightLiveData(): LiveData<List<MutableMap.MutableEntry<String, Int>>> {
        return _searchHighlightLiveData
    }

    /**
     * Reading this property has a side effect: it returns the keys of the shown search highlights
     * and then clears bookSearchHelper, so a second read returns an empty list.
     */
    val searchHighlightsId: List<String>
        get() {
            val list = bookSearchHelper.shownSearchHighlight.entries.map { it.key }
            bookSearchHelper.clear()
            return list
        }

    /**
     * Bookmarks and highlights in memory; they are replaced wholesale by copy after each
     * repository change, never changed in place.
     */
    private var bookContent: BookContent = BookContent()
    fun getBookContent(): BookContent = bookContent
    fun setBookContent(bookContent: BookContent) {
        this.bookContent = bookContent
    }

    /**
     * Collects the subscriptions from loadLicense and the highlight and bookmark deletions so
     * onCleared can dispose them together.
     */
    private val compositeDisposable = a_2()

    /**
     * Set by storeLocation on each non-empty location change, before the save to the repository
     * finishes.
     */
    private var currentReadingPosition: Locator? = null
    fun getCurrentReadingPosition(): Locator? = currentReadingPosition
    fun setCurrentReadingPosition(currentReadingPosition: Locator?) {
        this.currentReadingPosition = currentReadingPosition
    }

    /**
     * A flat table of contents, rebuilt by createTableOfContents each time a publication loads.
     */
    private var toc = ArrayList<BookLink>()
    fun getToc(): ArrayList<BookLink> = toc
    fun setToc(toc: ArrayList<BookLink>) {
        this.toc = toc
    }

    /**
     * Repeated calls with the same instance keep the first book and sample flag and do not reload.
     */
    fun init(book: Book, isSample: Boolean) {
        if (this.book == null) {
            this.book = book
            this.isSample = isSample
            // The provider defers the open-book request until loadLicense combines it with the
            // location, bookmark and highlight queries.
            loadLicense(object : OpenBookDetailsProvider {
                override fun provide(): a0_2<OpenBookHelper.OpenBookDetails> =
                    openBookHelper.getOpenBookDetails(book, isSample)
            })
        }
    }

    private fun createTableOfContents(publication: Publication) {
        // Clearing first keeps a second load from adding a duplicate table of contents.
        toc.clear()
        fillToc(publication.toc)
    }

    /**
     * Flattens the tree depth first, so a chapter with two subsections gives three entries, at
     * nesting levels 0, 1 and 1.
     */
    private fun fillToc(items: List<Link>, nestingLevel: Int = 0) {
        items.forEach { link ->
            toc.add(
                BookLink(
                    link=link,
                    nestingLevel = nestingLevel
                )
            )
            link.children?.let {
                fillToc(it, nestingLevel + 1)
            }
        }
    }

    /**
     * Disposes the shared set and the three single-slot subscriptions that can still be pending
     * when the ViewModel goes away.
     */
    override fun onCleared() {
        compositeDisposable.d()
        bookmarkDisposable?.dispose()
        isBookmarkedDisposable?.dispose()
        searchDisposable?.dispose()
    }

    private fun loadLicense(provider: OpenBookDetailsProvider) {
        // Loading is set at once, so observers see progress before any of the four repository
        // sources answer.
        _bookReaderDetailsLiveData.value = Resource.Loading()
        val currentLocation = bookReaderRepository.getCurrentLocation(book)
            .k(BookReadingLocation())
        // Merges the open-book details, reading location, bookmarks and highlights into one
        // Triple. Bookmarks are sorted by start position, so positions 40 and 12 come out as 12
        // then 40.
        val full = a0_2.r(
            provider.provide(),
            currentLocation,
            bookReaderRepository.getBookmarks(book),
            bookReaderRepository.getHighlights(book)
        ) { openBookDetails, readingLocation, bookBookmarks, bookHighlights ->
            Triple(
                openBookDetails,
                readingLocation,
                BookContent(
                    bookmarks = BookBookmarks(bookmarks = bookBookmarks.bookmarks.sortedBy { it.startLocation.position }),
                    highlights = BookHighlights(highlights = bookHighlights.highlights)
                )
            )
        }
        // Records the item in My Library with its book id and sample flag, then passes the same
        // bundle on unchanged.
        val details = j_2(
            full,
            { openBookDetailsBundle: Triple<OpenBookHelper.OpenBookDetails, BookReadingLocation, BookContent> ->
                bookReaderRepository.putMyLibraryItem(
                    openBookDetailsBundle.first.myLibraryBookItem.book?.id,
                    openBookDetailsBundle.first.myLibraryBookItem.isSample
                )
                    .i { _ -> openBookDetailsBundle }
            },
            0
        )
            .p(f_2.c)
            .j(k20.b_2.a())
        e_2(
            1,
            { (openBookDetails, readingLocation, bookContent): Triple<OpenBookHelper.OpenBookDetails, BookReadingLocation, BookContent> ->
                license = openBookDetails.licenseWithMessage.license
                this.bookContent = bookContent

                val bookFile = openBookDetails.myLibraryBookItem.bookFile
                val zipFile = ZipFile(bookFile)

                var encryptionManifest: EncryptionManifest? = null
                // encryption.xml is optional; when it is absent the manifest stays null and later
                // text reads get null.
                zipFile.getEntry("META-INF/encryption.xml")?.let {
                    encryptionManifest = EncryptionManifest().apply {
                        load(zipFile.getInputStream(it))
                    }
                }

                // Unlike encryption.xml, manifest.json is read without a null check on its entry,
                // and it is parsed with Gson into Manifest.
                val jsonManifest = zipFile.getInputStream(zipFile.getEntry("META-INF/manifest.json")).bufferedReader().use { it.readText() }
                val manifest: Manifest = gson.fromJson(jsonManifest, Manifest::class.java)

                // This is the only place BookReaderDetails is built, and the later steps rely on
                // it.
                _bookReaderDetailsLiveData.value = Resource.Loaded(
                    BookReaderDetails(
                        myLibraryItem = openBookDetails.myLibraryBookItem,
                        license = openBookDetails.licenseWithMessage.license,
                        bookFile = bookFile,
                        encryptionManifest = encryptionManifest,
                        isSample = openBookDetails.myLibraryBookItem.isSample,
                        readingLocation = readingLocation,
                        manifest = manifest
                    )
                )
                // After publishing, the item is marked opened and a change event goes out on RxBus
                // so other screens can update it.
                openBookDetails.myLibraryBookItem.setIsOpened(true)
                RxBus.getDefault().postEvent(
                    MyLibraryItemChangedEvent(
                        openBookDetails.myLibraryBookItem,
                        MyLibraryItemChangedEvent.ItemChangeType.IS_OPENED
                    )
                )
            },
            { e: Throwable ->
                c_2.a.c(TAG)
                c_2.a.e(e.message ?: "")
                // The localized fallback is used only when the exception carries no message.
                val errorMessage = ServiceLocator.getInstance().context.getString(R.string.book_reader_no_content_error_message)
                _bookReaderDetailsLiveData.value = Resource.Error(
                    e.message ?: errorMessage,
                    false,
                    null,
                    false,
                    e
                )
            }
        )
            .also {
                details.n(it)
                compositeDisposable.c(it)
            }
    }

    /**
     * The table of contents is built only once the reader hands over the parsed publication, not
     * during loadLicense.
     */
    fun onPublicationLoaded(publication: Publication) {
        createTableOfContents(publication)
    }

    /**
     * Popups pause reading-map timing, and onPopupsClosed resumes it.
     */
    fun onPopupsOpened() {
        readingMapHelper.startReadingMapPausingTime()
    }

    fun onPopupsClosed() {
        readingMapHelper.stopReadingMapPausingTime()
    }

    /**
     * Handles each page change. Reading-map frames are sent only when the visible locators differ
     * from the last list, but saving the position, checking the bookmark and refreshing search
     * highlights happen on every call.
     */
    fun onReadingLocationChanged(location: List<Locator>) {
        c_2.a.c(TAG)
        c_2.a.d("onReadingLocationChanged")
        // A repeated identical list skips setNewFrame and the timer restart.
        if (this.location != location) {
            this.location = location
            (_bookReaderDetailsLiveData.value?.data() as? BookReaderDetails)?.myLibraryItem?.let { myLibraryBookItem ->
                readingMapHelper.setNewFrame(
                    ContentReadEventFrame(
                        myLibraryBookItem.license?.user?.context ?: "",
                        book?.content?.size ?: 0L,
                        myLibraryBookItem.isSample,
                        location.toReadingFrames()
                    )
                )
            }
            readingMapHelper.startReadingMapPlayingTime()
        }

        // An empty list is logged and otherwise ignored, so the previous position stays saved.
        if (location.isNotEmpty()) {
            // A single Locator derived from the list becomes the saved position.
            storeLocation(m30.f_2.y0(location))
            updateBookmarkState(location)
            _searchHighlightLiveData.value =
                bookSearchHelper.getBookSearchResult(searchResultLiveData.value, location)
        } else {
            c_2.a.c(TAG)
            c_2.a.e("Cannot save empty location")
        }

    }

    /**
     * The last list of locators seen by onReadingLocationChanged, used only to spot changes.
     */
    private var location: List<Locator>? = null
    /**
     * Toggles a bookmark for the given locators: the page text is extracted first, then passed to
     * the repository along with the title locator.
     */
    fun onTapBookmark(bookmarkLocation: List<Locator>, titleLocator: Locator?) {
        val bookReaderDetailsResource = _bookReaderDetailsLiveData.value
        val bookReaderDetails = (bookReaderDetailsResource as? Resource.Loaded<*>)?.data as BookReaderDetails?
        val bookFile = bookReaderDetails?.bookFile
        val zipFile = bookFile?.let { ZipFile(it) }
        val encryptionManifest = bookReaderDetails?.encryptionManifest
        val license = bookReaderDetails?.license
        // Cancels any bookmark toggle still pending so two quick taps do not both apply.
        bookmarkDisposable?.dispose()
        val bookmark = j_2(
            bookParsingHelper.getBookText(zipFile, encryptionManifest, license, bookmarkLocation),
            { text: String ->
                bookReaderRepository.addOrRemoveBookmark(
                    book,
                    bookmarkLocation,
                    titleLocator,
                    text
                )
            },
            0
        )
            .p(f_2.c)
            .j(k20.b_2.a())
        // The result sets both the bookmark flag and the full bookmark list; failures are only
        // logged at debug level, so the flag is left unchanged.
        e_2(1, { result: AddOrRemoveBookmarkResult ->
            _bookmarkLiveData.value = result.isBookmarked
            this.bookContent = this.bookContent.copy(
                bookmarks = result.bookmarks
            )
        }, { e: Throwable ->
            c_2.a.c(TAG)
            c_2.a.d(e.message ?: "")
        })
            .also {
                bookmark.n(it)
                bookmarkDisposable = it
            }
    }

    /**
     * Asks the repository whether the current locators are bookmarked and publishes the answer.
     */
    fun updateBookmarkState(location: List<Locator>) {
        // Disposing the earlier check means a stale answer for a previous page cannot overwrite
        // the flag for the current one.
        isBookmarkedDisposable?.dispose()
        val bookmarked = bookReaderRepository.isBookmarked(book, location)
            .p(f_2.c)
            .j(k20.b_2.a())
        e_2(1, { isBookmarked: Boolean ->
            _bookmarkLiveData.value = isBookmarked
        }, { e: Throwable ->
            c_2.a.c(TAG)
            c_2.a.e(e)
        })
            .also {
                bookmarked.n(it)
                isBookmarkedDisposable = it
            }
    }

    /**
     * The repository returns the complete highlight set, which replaces the one in bookContent;
     * earlier requests are not cancelled.
     */
    fun addOrUpdateHighlight(bookSingleHighlight: BookSingleHighlight) {
        val update = bookReaderRepository.addOrUpdateHighlight(book, bookSingleHighlight)
            .p(f_2.c)
        e_2(1, { highlights: BookHighlights ->
            bookContent = bookContent.copy(
                highlights = highlights
            )
        }, { e: Throwable ->
            c_2.a.c(TAG)
            c_2.a.e(e)
        })
            .also {
                update.n(it)
                compositeDisposable.c(it)
            }
    }

    /**
     * Works like addOrUpdateHighlight, but removes the highlight; the returned set replaces the
     * cached one.
     */
    fun deleteHighlight(singleHighlight: BookSingleHighlight) {
        val removal = bookReaderRepository.removeHighlight(book, singleHighlight)
            .p(f_2.c)
        e_2(1, { highlights: BookHighlights ->
            bookContent = bookContent.copy(
                highlights = highlights
            )
        }, { e: Throwable ->
            c_2.a.c(TAG)
            c_2.a.e(e)
        })
            .also {
                removal.n(it)
                compositeDisposable.c(it)
            }
    }

    /**
     * Deletes one bookmark and stores the remaining list.
     */
    fun deleteBookmark(singleBookmark: BookSingleBookmark) {
        val removal = bookReaderRepository.removeBookmark(book, singleBookmark)
            .p(f_2.c)
            .j(k20.b_2.a())
        e_2(1, { bookmarks: BookBookmarks ->
            _bookmarkLiveData.value = false
            bookContent = bookContent.copy(
                bookmarks = bookmarks
            )
        }, { e: Throwable ->
            c_2.a.c(TAG)
            c_2.a.e(e)
        })
            .also {
                removal.n(it)
                compositeDisposable.c(it)
            }
    }

    /**
     * Ends the reading-map session when the reader view closes.
     */
    fun onViewClosed() {
        readingMapHelper.finish()
    }

    /**
     * Updates the in-memory position at once, then saves it through the repository.
     */
    fun storeLocation(location: Locator) {
        this.currentReadingPosition = location
        // Only the latest save stays live; a rapid series of page turns cancels the earlier
        // pending saves.
        savePositionDisposable?.dispose()
        savePositionDisposable = j_2(
            a0_2.h(Unit).f(),
            { _: Unit ->
                bookReaderRepository.saveCurrentLocation(book, location)
            },
            0
        ).subscribeEmpty()
    }

    companion object {
        private const val TAG = "BookReaderViewModel"
    }

    /**
     * Matches exact lowercase strings, so "Night" or an empty string is logged and yields null.
     */
    fun parseReadingMode(readingMode: String): ReadingMode? {
        return when (readingMode) {
            "night" -> ReadingMode.Night
            "sepia" -> ReadingMode.Sepia
            "day" -> ReadingMode.Day
            else -> {
                c_2.a.c(TAG)
                c_2.a.e("Unknown reading mode: $readingMode")
                null
            }
        }
    }

    /**
     * Accepts only "single", "double" and "auto"; any other value is logged and returns null.
     */
    fun parseSpreadMode(spreadMode: String): SpreadMode? {
        return when (spreadMode) {
            "single" -> SpreadMode.Single
            "double" -> SpreadMode.Double
            "auto" -> SpreadMode.Auto
            else -> {
                c_2.a.c(TAG)
                c_2.a.e("Unknown spread mode: $spreadMode")
                null
            }
        }
    }

    /**
     * Only LEFT and JUSTIFY have a navigator equivalent; every other alignment is logged and
     * mapped to null.
     */
    fun parseTextAlignment(alignment: BookTextAlignment): TextAlignment? {
        return when (alignment) {
            BookTextAlignment.LEFT -> TextAlignment.LEFT
            BookTextAlignment.JUSTIFY -> TextAlignment.JUSTIFY
            else -> {
                c_2.a.e(TAG, "Unknown text alignment: $alignment")
                null
            }
        }
    }

    /**
     * Writes straight to user settings; this ViewModel does not apply the change to the reader
     * itself.
     */
    fun setLineHeight(lineHeight: BookLineHeight) {
        userSettings.booksLineHeight = lineHeight
    }

    fun setTextAlignment(alignment: BookTextAlignment) {
        userSettings.booksTextAlignment = alignment
    }

    /**
     * The snapshot published as Loaded. bookSearch and onTapBookmark read bookFile,
     * encryptionManifest, license and manifest back from it.
     */
    data class BookReaderDetails(
        val myLibraryItem: MyLibraryBookItem,
        val license: License,
        val bookFile: File,
        val encryptionManifest: EncryptionManifest?,
        val isSample: Boolean,
        val readingLocation: BookReadingLocation,
        val manifest: Manifest
    )

    /**
     * Both parts default to empty collections, so the initial value has no bookmarks and no
     * highlights.
     */
    data class BookContent(
        val bookmarks: BookBookmarks = BookBookmarks(),
        val highlights: BookHighlights = BookHighlights()
    )

    /**
     * Supplies the open-book request lazily, so loadLicense decides when it joins the other
     * sources.
     */
    interface OpenBookDetailsProvider {
        fun provide(): a0_2<OpenBookHelper.OpenBookDetails>
    }
}
