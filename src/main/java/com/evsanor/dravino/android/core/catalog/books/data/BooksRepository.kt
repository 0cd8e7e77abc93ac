/*
 * Declares the book catalog operations the data layer offers: paged and category listings,
 * featured and banner books, search, licensing, library membership, purchase and detail lookups.
 * Results come back in several styles: RxJava Single, a Flow of Result, plain return values and a
 * completion callback. Each caller must follow the threading model of the method it uses. The
 * featured and banner setters sit beside their getters, so an implementation can hold those lists
 * as state between calls.
 */
package com.evsanor.dravino.android.core.catalog.books.data

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseMessage
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

import kotlinx.coroutines.flow.Flow
import io.reactivex.Single

interface BooksRepository {
    /**
     * Reports its outcome through loadCompletion instead of returning it, unlike getFeaturedBooks,
     * which returns the Resource synchronously.
     */
    fun loadFeatureBooksIfNeeded(limit: Int, loadCompletion: ((Resource<BookPagedResult>) -> Unit))
    fun loadBooksForBannerSync()
    fun getBooks(
        newspaperFilter: NewspaperFilter,
        continuationToken: String?,
        limit: Int,
    ): Single<BookPagedResult>

    fun getBooks(booksId: BooksId): Single<List<Book>>
    fun getBooksByCategory(limit: Int): Single<BooksByCategoryWithAggregates>
    fun getFeaturedBooksCall(): Flow<Result<BookPagedResult>>
    fun getFeaturedBooks(): Resource<BookPagedResult>
    fun isBooksAvailable(): Single<Boolean>
    fun getBooksForBanner(): List<Book>
    fun clear()
    fun setFeaturedBooks(resource: Resource<BookPagedResult>)
    fun setBooksForBanner(books: List<Book>)
    fun getBookContentAvailability(book: Book?): Single<BookContentAvailability>
    fun searchBooks(
        query: String,
        limit: Int,
        continuationToken: String? = null,
    ): Single<BookPagedResult>

    /**
     * Takes an existing BooksListItem and emits a BooksListItem, so loading more of a list is
     * expressed as a transformation of that item.
     */
    fun loadMoreBooks(
        booksListItem: BooksListItem,
        limit: Int,
    ): Single<BooksListItem>

    fun createLicense(book: Book, isSample: Boolean): Single<License>
    fun renewLicense(book: Book): Single<BookRenewLicenseMessage>
    fun getMyLibraryBookSingleItems() : Single<List<com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem>>
    fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem) : Single<Unit>
    fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem?): Boolean

    /**
     * The star-projected Single leaves the type of the success value open, so callers can rely
     * only on completion or error.
     */
    fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): Single<*>
    fun getBookDetails(bookId: String): Single<Book>
}
