/*
 * Implements BooksRepository in memory: featured books and banner books are the only state, kept
 * in two fields that their setters overwrite and their getters return as is. Other lookups answer
 * at once with empty results or false, while detail, content availability, license and purchase
 * calls emit an error with the message "Not supported." through the Single. Load and clear methods
 * do nothing, so the held state changes only through the two setters.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import io.reactivex.Single
import com.evsanor.dravino.android.core.catalog.books.data.model.License as LoginAndCreateLicenseResponse
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseMessage as LoginAndReacquireLicenseResponse

class FakeBooksRepository : BooksRepository {

    override fun clear() = Unit

    /**
     * Starts Uninitialized until setFeaturedBooks is called; clear does not reset it.
     */
    private var featuredBooks: Resource<BookPagedResult> = Resource.Uninitialized()

    override fun getFeaturedBooks(): Resource<BookPagedResult> = featuredBooks

    override fun setFeaturedBooks(resource: Resource<BookPagedResult>) {
        featuredBooks = resource
    }

    /**
     * Emits one failed Result and completes, so the error reaches collectors as a value rather
     * than as a thrown exception.
     */
    override fun getFeaturedBooksCall(): Flow<Result<BookPagedResult>> {
        return flowOf(Result.failure<BookPagedResult>(Exception("Not supported.")))
    }

    /**
     * loadCompletion is not invoked, and featuredBooks is left as it is.
     */
    override fun loadFeatureBooksIfNeeded(limit: Int, loadCompletion: (Resource<BookPagedResult>) -> Unit) = Unit

    override fun getBooks(booksId: BooksId): Single<List<Book>> {
        return Single.just(listOf())
    }

    override fun getBooksByCategory(limit: Int): Single<BooksByCategoryWithAggregates> {
        return Single.just(BooksByCategoryWithAggregates(listOf()))
    }

    /**
     * The error is delivered to the subscriber's onError, not thrown when the method is called.
     */
    override fun getBookDetails(bookId: String): Single<Book> {
        return Single.error(Exception("Not supported."))
    }

    override fun getBooks(newspaperFilter: NewspaperFilter, continuationToken: String?, limit: Int): Single<BookPagedResult> {
        return Single.just(BookPagedResult())
    }

    /**
     * Ignores the passed item and limit: whatever subtype comes in, a Featured item with no books
     * and a filter from createEmptyFilter is returned, so the held books are not carried over.
     */
    override fun loadMoreBooks(booksListItem: BooksListItem, limit: Int): Single<BooksListItem> {
        return Single.just(BooksListItem.Featured(emptyList(), continuationToken = "", filter = createEmptyFilter()))
    }

    override fun searchBooks(query: String, limit: Int, continuationToken: String?): Single<BookPagedResult> {
        return Single.just(BookPagedResult())
    }

    /**
     * Always false, whatever item is passed, including null.
     */
    override fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem?): Boolean {
        return false
    }

    override fun getBookContentAvailability(book: Book?): Single<BookContentAvailability> {
        return Single.error(Exception("Not supported."))
    }

    override fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem): Single<Unit> {
        return Single.just(Unit)
    }

    override fun renewLicense(book: Book): Single<LoginAndReacquireLicenseResponse> {
        return Single.error(Exception("Not supported."))
    }

    override fun createLicense(book: Book, isSample: Boolean): Single<LoginAndCreateLicenseResponse> {
        return Single.error(Exception("Not supported."))
    }

    override fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): Single<*> {
        // Typed as Single<Any> to fit the star-projected return type.
        return Single.error<Any>(Exception("Not supported."))
    }

    override fun getMyLibraryBookSingleItems(): Single<List<com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem>> {
        return Single.just(emptyList())
    }

    /**
     * Written only by setBooksForBanner; loadBooksForBannerSync leaves it unchanged.
     */
    private var booksForBanner: List<Book> = emptyList()

    override fun getBooksForBanner(): List<Book> = booksForBanner

    override fun setBooksForBanner(books: List<Book>) {
        booksForBanner = books
    }

    override fun loadBooksForBannerSync() = Unit
    override fun isBooksAvailable(): Single<Boolean> {
        return Single.just(false)
    }
}
