package com.evsanor.dravino.android.core.catalog.books.data

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

import j20.a0_2

import t50.i_2

/**
 * Most calls hand back a0_2 or i_2 instead of the data itself. Only getFeaturedBooks,
 * getBooksForBanner, isBookAvailable and the setters work directly.
 */
interface BooksRepository {
    fun loadFeatureBooksIfNeeded(limit: Int, loadCompletion: ((Resource<BookPagedResult>) -> Unit))
    fun loadBooksForBannerSync()
    /**
     * This overload pages by filter and token. The one below looks up by BooksId.
     */
    fun getBooks(
        newspaperFilter: NewspaperFilter,
        continuationToken: String?,
        limit: Int,
    ): a0_2

    fun getBooks(booksId: BooksId): a0_2
    fun getBooksByCategory(limit: Int): a0_2
    fun getFeaturedBooksCall(): i_2
    fun getFeaturedBooks(): Resource<BookPagedResult>
    fun isBooksAvailable(): a0_2
    fun getBooksForBanner(): List<Book>
    fun clear()
    fun setFeaturedBooks(resource: Resource<BookPagedResult>)
    fun setBooksForBanner(books: List<Book>)
    fun getBookContentAvailability(book: Book): a0_2
    /**
     * Overriding functions cannot redeclare this default, so a null token applies to every
     * implementation when omitted.
     */
    fun searchBooks(
        query: String,
        limit: Int,
        continuationToken: String? = null,
    ): a0_2

    fun loadMoreBooks(
        booksListItem: BooksListItem,
        limit: Int,
    ): a0_2

    fun createLicense(book: Book, isSample: Boolean): a0_2
    fun renewLicense(book: Book): a0_2
    fun getMyLibraryBookSingleItems() : a0_2
    fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem) : a0_2
    fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem): Boolean

    fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): a0_2
    fun getBookDetails(bookId: String): a0_2
}
