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
import d5.w_2
import j20.a0_2
import t50.i_2

/**
 * Listing calls succeed with empty data. Details, content availability, licences and purchases
 * fail with a "Not supported." error, so flows depending on them get an error.
 */
class FakeBooksRepository : BooksRepository {

    override fun clear() = Unit

    override var featuredBooks: Resource<BookPagedResult> = Resource.Uninitialized()

    override fun getFeaturedBooksResult(): i_2<Result<BookPagedResult>> {
        // The value handed over is a failed Result, not an empty page.
        return w_2(Result.failure<BookPagedResult>(Exception("Not supported.")), 5)
    }

    /**
     * The completion callback is never called and featuredBooks is never changed, so callers
     * waiting on it get nothing and it stays Uninitialized.
     */
    override fun loadFeatureBooksIfNeeded(limit: Int, loadCompletion: (Resource<BookPagedResult>) -> Unit) = Unit

    override fun getBooks(booksId: BooksId): a0_2<List<Book>> {
        return a0_2.h(listOf())
    }

    override fun getBooksByCategory(limit: Int): a0_2<BooksByCategoryWithAggregates> {
        return a0_2.h(BooksByCategoryWithAggregates(listOf()))
    }

    override fun getBookDetails(bookId: String): a0_2<Book> {
        return a0_2.g(Exception("Not supported."))
    }

    override fun getBooks(newspaperFilter: NewspaperFilter, continuationToken: String?, limit: Int): a0_2<BookPagedResult> {
        return a0_2.h(BookPagedResult())
    }

    override fun loadMoreBooks(booksListItem: BooksListItem, limit: Int): a0_2<BooksListItem> {
        // Always returns a Featured item with no books, whatever subtype was passed in.
        return a0_2.h(BooksListItem.Featured(emptyList(), continuationToken = "", filter = createEmptyFilter()))
    }

    override fun searchBooks(query: String, limit: Int, continuationToken: String?): a0_2<BookPagedResult> {
        return a0_2.h(BookPagedResult())
    }

    /**
     * Always false, so every library item is reported as unavailable.
     */
    override fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem?): Boolean {
        return false
    }

    override fun getBookContentAvailability(book: Book?): a0_2<BookContentAvailability> {
        return a0_2.g(Exception("Not supported."))
    }

    override fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem): a0_2<Unit> {
        return a0_2.h(Unit)
    }

    override fun renewLicense(book: Book): a0_2<LoginAndReacquireLicenseResponse> {
        return a0_2.g(Exception("Not supported."))
    }

    override fun createLicense(book: Book, isSample: Boolean): a0_2<LoginAndCreateLicenseResponse> {
        return a0_2.g(Exception("Not supported."))
    }

    override fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): a0_2<VoucherChargeSummary> {
        return a0_2.g(Exception("Not supported."))
    }

    override fun getMyLibraryBookSingleItems(): a0_2<List<Book>> {
        return a0_2.h(emptyList())
    }

    /**
     * The banner list stays empty unless it is assigned directly, because loadBooksForBannerSync
     * does nothing.
     */
    override var booksForBanner: List<Book> = emptyList()

    override fun loadBooksForBannerSync() = Unit
    override fun isBooksAvailable(): a0_2<Boolean> {
        return a0_2.h(false)
    }
}
