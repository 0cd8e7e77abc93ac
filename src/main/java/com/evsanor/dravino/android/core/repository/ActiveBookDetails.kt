/*
 * Loads the details for the book named by an active license from the remote books source. Only the
 * license's bookId is read, and a failed details request yields a default Book instead of an
 * error.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookActiveLicense
import io.reactivex.SingleSource

internal class ActiveBookDetails(private val repository: DefaultBooksRepository) :
    (BookActiveLicense) -> SingleSource<Book> {
    override operator fun invoke(bookActiveSubscription: BookActiveLicense): SingleSource<Book> {
        val bookDetails = repository.booksRemoteDataSource.getBookDetails(
            id = bookActiveSubscription.bookId,
        )
        // Falls back to an empty book when the details request fails
        return bookDetails.onErrorResumeNext { error: Throwable -> EmptyBookFallback(error) }
    }
}
