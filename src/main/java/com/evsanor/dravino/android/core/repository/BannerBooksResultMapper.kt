package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single
import io.reactivex.SingleSource
/**
 * Supplies the books for the banner. Featured books pass through when there are enough; otherwise
 * recently added books are fetched instead.
 */
internal class BannerBooksResultMapper(
    private val booksAmountNeeded: Int,
    private val repository: DefaultBooksRepository
) : (BookPagedResult) -> SingleSource<BookPagedResult> {

    // Falls back to recently added books when there are not enough featured books for the banner
    override fun invoke(featuredResult: BookPagedResult): SingleSource<BookPagedResult> {
        // Null items count as zero, so a featured result without items always falls back.
        val booksFound = featuredResult.items?.size ?: 0
        return if (booksFound < booksAmountNeeded) {
            // Asks for the full amount, not just the shortfall: with 6 needed and 4 found, it asks
            // for 6. The featured books are not passed on.
            repository.getRecentlyAddedBooks(booksAmountNeeded).flatMap(RecentlyAddedOrReleased(booksAmountNeeded, repository))
        } else {
            // A result with more books than needed is passed on untrimmed.
            Single.just(featuredResult)
        }
    }
}
