package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.BooksFilter.Type
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseMessage
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchFlagDto
import com.evsanor.dravino.android.core.catalog.books.data.exception.RenewBookFailedException
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource
import com.evsanor.dravino.android.core.resources.ResourceUrl
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow

/**
 * The books catalogue over the book services: pages are served from the local source when it holds
 * them and requested otherwise; licences, purchases and the user's library go to their own remote
 * sources.
 */
class DefaultBooksRepository(
    internal val booksRemoteDataSource: BooksRemoteDataSource,
    internal val booksLocalDataSource: BooksLocalDataSource,
    private val licenseRemoteDataSource: LicenseRemoteDataSource,
    internal val purchaseRemoteDataSource: PurchaseRemoteDataSource,
    private val booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource,
) : BooksRepository {

    private companion object {
        /** The books banner draws up to four covers. */
        const val BANNER_BOOKS_AMOUNT = 4
    }

    private var featuredBooks: Resource<BookPagedResult> = Resource.Uninitialized()
    private var booksForBanner: List<Book> = emptyList()
    private var myLibraryBookIds: Set<Int> = emptySet()

    override fun getFeaturedBooks(): Resource<BookPagedResult> = featuredBooks

    override fun setFeaturedBooks(resource: Resource<BookPagedResult>) {
        featuredBooks = resource
    }

    override fun getBooksForBanner(): List<Book> = booksForBanner

    override fun setBooksForBanner(books: List<Book>) {
        booksForBanner = books
    }

    /** Drops the featured page (the banner's books stay: callers reload them before clearing). */
    override fun clear() {
        featuredBooks = Resource.Uninitialized()
        booksLocalDataSource.resetCacheIfNeeded()
    }

    override fun loadFeatureBooksIfNeeded(limit: Int, loadCompletion: (Resource<BookPagedResult>) -> Unit) {
        if (featuredBooks is Resource.Loaded || featuredBooks is Resource.Loading) return
        featuredBooks = Resource.Loading()
        getBooks(createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(Type.FEATURED)), null, limit)
            .subscribeOn(Schedulers.io())
            .subscribe({ page ->
                featuredBooks = Resource.Loaded(page, page.continuationToken != null)
                loadCompletion(featuredBooks)
            }, { error ->
                featuredBooks = Resource.Error(error.message.orEmpty())
                loadCompletion(featuredBooks)
            })
    }

    override fun loadBooksForBannerSync() {
        booksForBanner = requestBooks(BANNER_BOOKS_AMOUNT, null, createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(Type.FEATURED)))
            .flatMap(BannerBooksResultMapper(BANNER_BOOKS_AMOUNT, this))
            .onErrorResumeNext(FallbackEmptyPagedResult)
            .blockingGet()
            .booksOrEmpty
    }

    override fun getBooks(newspaperFilter: NewspaperFilter, continuationToken: String?, limit: Int): Single<BookPagedResult> =
        Single.fromCallable { booksLocalDataSource.getBooks(limit, continuationToken, newspaperFilter) }
            .flatMap(CachedBooksOrRequest(::requestBooks, limit, continuationToken, newspaperFilter, this))

    override fun getBooks(booksId: BooksId): Single<List<Book>> =
        booksRemoteDataSource.getBooks(booksId).onErrorResumeNext(EmptyBooksOnError)

    override fun getBooksByCategory(limit: Int): Single<BooksByCategoryWithAggregates> =
        booksLocalDataSource.getBooksByCategory(limit)
            .map { cached -> cached.filterIsInstance<BooksByCategory>() }
            .flatMap(CachedBooksByCategory(limit, this))

    override fun getFeaturedBooksCall(): Flow<Result<BookPagedResult>> = booksRemoteDataSource.getFeaturedBooks()

    override fun isBooksAvailable(): Single<Boolean> =
        Single.fromCallable { !ResourceUrl.BOOK_CATALOG_SERVICE.url.isNullOrEmpty() }

    override fun getBookContentAvailability(book: Book?): Single<BookContentAvailability> =
        if (book == null) Single.error(Exception("Book can not be null."))
        else purchaseRemoteDataSource.getBookAccessStatus(book.id).flatMap(BookAccessToAvailability(this, book))

    override fun searchBooks(query: String, limit: Int, continuationToken: String?): Single<BookPagedResult> =
        if (continuationToken != null) booksRemoteDataSource.getBooks(limit, continuationToken)
        else booksRemoteDataSource.getBooks(limit, query)

    override fun loadMoreBooks(booksListItem: BooksListItem, limit: Int): Single<BooksListItem> {
        val filter = booksListItem.filter
        val page = getBooks(filter, booksListItem.continuationToken, limit)
        return when (booksListItem) {
            is BooksListItem.Featured -> page.map(FeaturedBooksListMapper(booksListItem, filter))
            is BooksListItem.NewReleases -> page.map(NewReleasesBooksListMapper(booksListItem, filter))
            is BooksListItem.JustAdded -> page.map(JustAddedBooksListMapper(booksListItem, filter))
            is BooksListItem.Category -> page.map(CategoryBooksListMapper(booksListItem, filter))
            is BooksListItem.MoreFromAuthor -> page.map(MoreFromAuthorBooksListMapper(booksListItem, filter))
            is BooksListItem.MoreFromCategory -> page.map(MoreFromCategoryBooksListMapper(booksListItem, filter))
            is BooksListItem.MoreFromSeries -> page.map(MoreFromSeriesBooksListMapper(booksListItem, filter))
            is BooksListItem.CoBranding -> Single.just(booksListItem)
        }
    }

    override fun createLicense(book: Book, isSample: Boolean): Single<License> {
        val contentId = (if (isSample) book.sample else book.content)?.contentId
            ?: return Single.error(Exception("Book has no content."))
        return booksMyLibraryRemoteDataSource.putMyLibraryItem(book.id, isSample)
            .flatMap { licenseRemoteDataSource.createLicense(contentId) }
    }

    override fun renewLicense(book: Book): Single<BookRenewLicenseMessage> =
        purchaseRemoteDataSource.renewLicense(book.id).flatMap { renewed ->
            renewed.message?.let { Single.just(it) } ?: Single.error(RenewBookFailedException())
        }

    override fun getMyLibraryBookSingleItems(): Single<List<MyLibraryBookSingleItem>> =
        booksMyLibraryRemoteDataSource.getMyLibraryItems().doOnSuccess { items ->
            myLibraryBookIds = items.mapTo(HashSet()) { it.bookId }
        }

    override fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem): Single<Unit> {
        val bookId = myLibraryBookItem.book?.id ?: return Single.just(Unit)
        return booksMyLibraryRemoteDataSource.deleteMyLibraryItem(bookId).doOnSuccess {
            myLibraryBookIds = myLibraryBookIds - bookId
        }
    }

    /** A book of the user's library, as the last library request listed it. */
    override fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem?): Boolean =
        myLibraryBookItem?.book?.id?.let { it in myLibraryBookIds } == true

    override fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): Single<*> =
        purchaseRemoteDataSource.purchaseBookProduct(bookPurchaseProduct)

    override fun getBookDetails(bookId: String): Single<Book> = booksRemoteDataSource.getBookDetails(bookId)

    internal fun getRecentlyAddedBooks(booksAmountNeeded: Int): Single<BookPagedResult> =
        requestBooks(booksAmountNeeded, null, createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(Type.JUST_ADDED)))

    internal fun getRecentlyReleasedBooks(booksAmountNeeded: Int): Single<BookPagedResult> =
        requestBooks(booksAmountNeeded, null, createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(Type.NEWS_RELEASES)))

    /** A page of the search the filter describes, or the page after [continuationToken]. */
    private fun requestBooks(limit: Int, continuationToken: String?, newspaperFilter: NewspaperFilter?): Single<BookPagedResult> {
        if (continuationToken != null) return booksRemoteDataSource.getBooks(limit, continuationToken)
        val books = newspaperFilter?.booksFilter
        val flag = when (books?.type) {
            Type.FEATURED -> listOf(BookSearchFlagDto.featured)
            Type.NEWS_RELEASES -> listOf(BookSearchFlagDto.newreleases)
            Type.JUST_ADDED -> listOf(BookSearchFlagDto.justadded)
            else -> emptyList()
        }
        return booksRemoteDataSource.getBooks(
            limit = limit,
            category = books?.categoryId?.let { listOf(it) },
            series = books?.seriesId?.let { listOf(it) },
            publisher = books?.publisherId?.let { listOf(it) },
            contributor = books?.contributorId?.let { listOf(it to books.contributorRole.orEmpty()) },
            flag = flag,
        )
    }
}
