/*
 * Loads one book's details and a set of related-book sections, and exposes them to the screen as
 * LiveData wrapped in Resource states. init or reloadBookDetails fetches the book and its content
 * availability and publishes them. After that succeeds, it starts the related-books query and the
 * co-branding lookup, so both only run once a Loaded BookDetails exists. Rx subscriptions go into
 * one CompositeDisposable, which is cleared when the ViewModel is cleared. The DownloadProgressVM
 * built for the book also receives that disposable, and it reports its state changes through
 * downloadingStateLiveData.
 */
package com.evsanor.dravino.android.books

import android.app.Activity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContributor
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookSeries
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadProgressVM
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Call init with a book id before observing; the first Loaded value on bookLiveData is what starts
 * the more-books and co-branding requests.
 */
class BookDetailsViewModel(
    private val booksRepository: BooksRepository,
    private val openBookHelper: OpenBookHelper,
    private val analyticsService: AnalyticsService,
    private val getCoBrandingUseCases: GetCoBrandingUseCases
) : ViewModel() {

    /**
     * Snapshot published on bookLiveData; coBrandingConfigurationItem stays null until
     * loadCoBranding copies a result into it.
     */
    data class BookDetails(
        val book: Book,
        val myLibraryBookItem: MyLibraryBookItem?,
        val downloadProgressVM: DownloadProgressVM,
        val contentAvailability: BookContentAvailability,
        val coBrandingConfigurationItem: CoBrandingConfigurationItem? = null
    )

    /**
     * Shared by this ViewModel, by every DownloadProgressVM it builds and by openBookHelper, so
     * clearing it in onCleared stops all of their subscriptions together.
     */
    private val compositeDisposable = CompositeDisposable()

    private val _bookLiveData = MutableLiveData<Resource<BookDetails>>()
    val bookLiveData: LiveData<Resource<BookDetails>>
        get() = _bookLiveData

    /**
     * Fed by the state stream of the DownloadProgressVM created in getDownloadProgressVM.
     */
    private val _downloadingStateLiveData = MutableLiveData<DownloadProgressVM.State>()
    val downloadingStateLiveData: LiveData<DownloadProgressVM.State>
        get() = _downloadingStateLiveData

    /**
     * Holds Loading while the three related-book queries run, then the combined sections in
     * series, author, category order, or an Error.
     */
    private val _moreBooksLiveData = MutableLiveData<Resource<List<BooksListItem>>>()
    val moreBooksLiveData: LiveData<Resource<List<BooksListItem>>>
        get() = _moreBooksLiveData

    /**
     * Fetches a longer version of one section and swaps it into the current list; the result is
     * dropped unless the list is currently Loaded, and a failure is only logged.
     */
    fun loadMoreBooks(booksListItem: BooksListItem) {
        val disposable = booksRepository.loadMoreBooks(booksListItem, MORE_BOOKS_LIMIT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadedItem ->
                _moreBooksLiveData.value?.let {
                    // Matching uses equals, so the section passed in must still equal the entry
                    // held in the list or no item is replaced.
                    if (it is Resource.Loaded<List<BooksListItem>>) {
                        // Replace the section that was extended with its loaded version
                        val newList = it.data.map { item ->
                            if (item == booksListItem) loadedItem
                            else item
                        }
                        _moreBooksLiveData.value = Resource.Loaded(newList)
                    }
                }
            }, {
                // The tag applies only to the next Timber call, which is why it directly precedes
                // the error log.
                Timber.tag(TAG)
                Timber.e(it.message.orEmpty())
            })

        compositeDisposable.add(disposable)
    }

    /**
     * Publishes Loading first so the screen can show progress before the zipped requests finish.
     */
    private fun loadMoreBooks(book: Book) {
        _moreBooksLiveData.value = Resource.Loading()

        // Only the first series of the book is queried; any further series are ignored.
        val moreFromSeriesObservable = getMoreBooksFromSeries(book, book.series?.firstOrNull())
        val moreFromAuthorObservable = getMoreBooksFromAuthor(book, book.contributors)
        val moreByCategoryObservable = getMoreBooksByCategory(book, book.categories)

        // Each source already turns its own request errors into empty results, so this error
        // branch covers failures outside those per-request fallbacks.
        val disposable = Single.zip(
            moreFromSeriesObservable,
            moreFromAuthorObservable,
            moreByCategoryObservable,
            { fromSeries, fromAuthors, byGenres ->
                fromSeries + fromAuthors + byGenres
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _moreBooksLiveData.value = Resource.Loaded(it)
            }, {
                // The second argument is passed as true here, as in the details error in
                // loadBookDetails.
                _moreBooksLiveData.value = Resource.Error(
                    ServiceLocator.getInstance().context.getString(R.string.books_details_get_more_error_message),
                    true
                )
                Timber.tag(TAG)
                Timber.e(it.message.orEmpty())
            })

        compositeDisposable.add(disposable)
    }

    private fun Single<BookPagedResult>.excludeBook(book: Book): Single<BookPagedResult> {
        return map {
            if (it.booksOrEmpty.size == 1) {
                it.copy(items = it.booksOrEmpty.filterNot { bookFromList -> bookFromList.cid == book.cid })
            } else {
                it
            }
        }
    }

    /**
     * Issues one query per valid category and keeps only the categories that returned books.
     */
    private fun getMoreBooksByCategory(
        book: Book,
        categories: List<BookCategory>?
    ): Single<List<BooksListItem.MoreFromCategory>> {
        // Categories missing an id or a name are skipped; if none remain, the result is an empty
        // list and no request is made.
        val validBookCategories = (categories ?: emptyList()).filter { it.id != null && it.name != null }
        return if (validBookCategories.isNotEmpty()) {
            // concatMap runs the queries one after another, so the sections keep the book's
            // category order.
            Observable.fromIterable(validBookCategories)
                .concatMap { category ->
                    val filter = createBooksFilter(
                        category.name,
                        NewspaperFilter.BooksFilter(
                            type = NewspaperFilter.BooksFilter.Type.ALL,
                            categoryId = category.id
                        )
                    )
                    // A failed request becomes an empty section, which the filter below then
                    // drops, so one bad category does not fail the whole list.
                    booksRepository.getBooks(filter, null, MORE_BOOKS_LIMIT)
                        .excludeBook(book)
                        .map { result ->
                            BooksListItem.MoreFromCategory(category, result.booksOrEmpty, result.continuationToken, filter)
                        }
                        .onErrorResumeNext { _: Throwable ->
                            Single.just(BooksListItem.MoreFromCategory(category, emptyList(), null, filter))
                        }
                        .toObservable()
                }
                .filter { it.items.isNotEmpty() }
                .toList()
        } else {
            // Emits right away, so Single.zip is not held up when the book has no usable
            // categories.
            Single.just(emptyList())
        }
    }

    /**
     * Same pattern as the category query, but only for contributors whose isAuthor check passes,
     * each matched by contributor id and role.
     */
    private fun getMoreBooksFromAuthor(
        book: Book,
        contributors: List<BookContributor>?
    ): Single<List<BooksListItem.MoreFromAuthor>> {
        // A null contributor list is treated like an empty one, which yields no author sections.
        val authorsFilteredByIsAuthor = contributors?.filter { it.isAuthor() } ?: emptyList()
        return if (authorsFilteredByIsAuthor.isNotEmpty()) {
            // Sequential queries keep the sections in the book's contributor order; sections that
            // failed or came back empty are removed before toList.
            Observable.fromIterable(authorsFilteredByIsAuthor)
                .concatMap { contributor ->
                    val filter = createBooksFilter(
                        contributor.name,
                        NewspaperFilter.BooksFilter(
                            type = NewspaperFilter.BooksFilter.Type.ALL,
                            contributorRole = "A01",
                            contributorId = contributor.id
                        )
                    )
                    booksRepository.getBooks(filter, null, MORE_BOOKS_LIMIT)
                        .excludeBook(book)
                        .map { result ->
                            BooksListItem.MoreFromAuthor(contributor, result.booksOrEmpty, result.continuationToken, filter)
                        }
                        .onErrorResumeNext { _: Throwable ->
                            Single.just(BooksListItem.MoreFromAuthor(contributor, emptyList(), null, filter))
                        }
                        .toObservable()
                }
                .filter { it.items.isNotEmpty() }
                .toList()
        } else {
            Single.just(emptyList())
        }
    }

    /**
     * Returns at most one section, because a single series is queried.
     */
    private fun getMoreBooksFromSeries(book: Book, series: BookSeries?): Single<List<BooksListItem.MoreFromSeries>> {
        return if (series == null) {
            Single.just(emptyList())
        } else {
            val filter = createBooksFilter(
                series.title,
                NewspaperFilter.BooksFilter(
                    type = NewspaperFilter.BooksFilter.Type.ALL,
                    seriesId = series.id
                )
            )
            // The filter turns the Single into a Maybe; toSingle then signals an error when the
            // series has no books left.
            booksRepository.getBooks(filter, null, MORE_BOOKS_LIMIT)
                .excludeBook(book)
                .filter { it.booksOrEmpty.isNotEmpty() }
                .toSingle()
                .map { result ->
                    val booksListItem = listOf(
                        BooksListItem.MoreFromSeries(series, result.booksOrEmpty, result.continuationToken, filter)
                    )
                    booksListItem
                }
                // An empty series section ends the Maybe without a value, which falls back to an empty list
                .onErrorResumeNext(Single.just(emptyList()))
        }
    }

    /**
     * Resets bookLiveData to Loading, so observers see a new loading phase on each call, including
     * reloads.
     */
    private fun loadBookDetails(bookId: String) {
        _bookLiveData.value = Resource.Loading()

        // Availability depends on the fetched book, so it is chained with flatMap and both values
        // travel on as a pair.
        val disposable = booksRepository.getBookDetails(bookId)
            .flatMap { book ->
                booksRepository.getBookContentAvailability(book)
                    .map { book to it }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (book, contentAvailability) ->
                val myLibraryItem = ServiceLocator.getInstance().myLibraryCatalog.findItem(book.issueId) as? MyLibraryBookItem
                // Creating the progress VM here also starts forwarding its state to
                // downloadingStateLiveData.
                val downloadProgressVM = getDownloadProgressVM(book)
                _bookLiveData.value = Resource.Loaded(
                    BookDetails(book, myLibraryItem, downloadProgressVM, contentAvailability)
                )
                // Logged only after details load successfully; a missing title is sent as an empty
                // string.
                analyticsService.PR_Book_Order(book.id, book.authorName, book.title.orEmpty())
                // Starts after the Loaded value is set, so the related sections are tied to the
                // book that is on screen.
                loadMoreBooks(book)

                // Runs last, because it copies the BookDetails that was just published and would
                // do nothing if none were set.
                loadCoBranding()
            }, {
                Timber.tag(TAG)
                Timber.e(it.message.orEmpty())
                _bookLiveData.value = Resource.Error(it.message.orEmpty(), true)
            })

        compositeDisposable.add(disposable)
    }

    /**
     * Collects on the IO dispatcher within viewModelScope, so collection ends when the ViewModel
     * is cleared.
     */
    private fun loadCoBranding() {
        viewModelScope.launch(Dispatchers.IO) {
            // Every emitted result replaces the co-branding item; a failed result sets it to null
            // instead of keeping the earlier value.
            getCoBrandingUseCases.getCoBrandingConfiguration().collect { result ->
                val currentItem = _bookLiveData.value?.data()
                // If details are not loaded at the time of an emission, that result is skipped.
                if (currentItem != null) {
                    val newItem = currentItem.copy(
                        coBrandingConfigurationItem = result.getOrNull()
                            ?.let(CoBrandingConfigurationItem.Companion::fromEntity)
                    )
                    // postValue is used because this runs on an IO thread, where setting value
                    // directly would throw.
                    _bookLiveData.postValue(Resource.Loaded(newItem))
                }
            }
        }
    }

    private fun openBookOrDownload(activity: Activity, view: View, book: Book) {
        // If no dialog router can be obtained for the activity, the click does nothing.
        NavigationController.getDialogRouter(activity)?.let {
            openBookHelper.openBookOrDownload(book, activity, it, compositeDisposable)
        }
    }

    /**
     * Builds the progress VM and relays its state stream onto the main thread.
     */
    private fun getDownloadProgressVM(book: Book): DownloadProgressVM {
        val downloadProgressVM = buildDownloadProgressVM(book)

        val disposable = downloadProgressVM.state
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                _downloadingStateLiveData.value = it
            }
        compositeDisposable.add(disposable)

        return downloadProgressVM
    }

    /**
     * The click handler pauses while downloading. In the Cloud state it resumes a paused item, and
     * otherwise it opens the book or starts a download. For example, a click in the Cloud state
     * with item.isPaused true calls resumeDownloading(false).
     */
    fun buildDownloadProgressVM(book: Book): DownloadProgressVM {
        return DownloadProgressVM(book, compositeDisposable, booksRepository, { activity, view, state ->
            when (state.status) {
                NewspaperDownloadProgress.StateEnum.Downloading -> state.item?.pauseDownloading()

                NewspaperDownloadProgress.StateEnum.Cloud -> {
                    if (state.item?.isPaused == true) {
                        state.item?.resumeDownloading(false)
                    } else {
                        openBookOrDownload(activity, view, book)
                    }
                }
                else -> openBookOrDownload(activity, view, book)
            }
        })
    }

    /**
     * Entry point for the screen; it simply delegates to loadBookDetails.
     */
    fun init(bookId: String) {
        loadBookDetails(bookId)
    }

    /**
     * Disposes every Rx subscription this ViewModel created, including those handed to
     * DownloadProgressVM and openBookHelper.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }

    /**
     * Waits for a non-sample download of this book to complete, and then reloads the details so
     * that the new library state is shown.
     */
    fun onSampleClicked(book: Book) {
        val disposable = RxBus.getDefault()
            .observerFor(BookDownloadComplete::class.java)
            .filter { !it.myLibraryItem.isSample }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Completion events for other books also reach this point; only an event whose cid
                // matches this book's cid triggers the reload.
                if (it.myLibraryItem.cid == book.cid) {
                    loadBookDetails(book.cid)
                }
            }

        compositeDisposable.add(disposable)
    }

    /**
     * Loads the details again and restarts the related-books and co-branding requests.
     */
    fun reloadBookDetails(bookId: String) {
        loadBookDetails(bookId)
    }

    companion object {

        /**
         * The limit passed to every books request, for both the first sections and the
         * loadMoreBooks extension.
         */
        private const val MORE_BOOKS_LIMIT = 20
        private const val TAG = "BookDetailsViewModel"
    }
}
