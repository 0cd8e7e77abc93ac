/*
 * Passes a recently added page through when it has at least booksAmountNeeded items. Otherwise it
 * requests recently released books from the repository and runs that page through
 * FilterRecentlyReleased, whose output replaces the short page.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.Single
import io.reactivex.SingleSource

internal class RecentlyAddedOrReleased(
    private val booksAmountNeeded: Int,
    private val repository: DefaultBooksRepository,
) : (BookPagedResult) -> SingleSource<BookPagedResult> {
    override operator fun invoke(recentlyAdded: BookPagedResult): SingleSource<BookPagedResult> {
        return when {
            // Too few recently added books: try the recently released ones instead
            (recentlyAdded.items?.size ?: 0) < booksAmountNeeded -> {
                // With booksAmountNeeded 10 and 4 recently added items, or null items counted as
                // 0, the result comes from the released request and the 4 added items are dropped.
                val recentlyReleased = repository.getRecentlyReleasedBooks(booksAmountNeeded)
                val filterRecentlyReleased = FilterRecentlyReleased(booksAmountNeeded)
                SingleFlatMap(
                    recentlyReleased,
                    { page: BookPagedResult -> filterRecentlyReleased(page) },
                    )
            }
            else -> Single.just(recentlyAdded)
        }
    }
}
