/*
 * Replaces the page with a default-constructed one when it already has at least booksAmountNeeded
 * items, and passes it through unchanged otherwise.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single
import io.reactivex.SingleSource
internal class FilterRecentlyReleased(private val booksAmountNeeded: Int) :
    (BookPagedResult) -> SingleSource<BookPagedResult> {
    override operator fun invoke(recentlyReleased: BookPagedResult): SingleSource<BookPagedResult> {
        // With booksAmountNeeded 5, a page of 5 or more items is replaced, while 3 items, or null
        // items counted as 0, pass through.
        return when {
            (recentlyReleased.items?.size ?: 0) >= booksAmountNeeded -> Single.just(BookPagedResult())
            else -> Single.just(recentlyReleased)
        }
    }
}
