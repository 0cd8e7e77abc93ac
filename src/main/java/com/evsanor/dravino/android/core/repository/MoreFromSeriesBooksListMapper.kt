/*
 * Extends a held MoreFromSeries list with one fetched page, returning a new item with the same
 * series, the combined books and the page's continuation token.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

internal class MoreFromSeriesBooksListMapper(
    private val booksListItem: BooksListItem.MoreFromSeries,
    private val newspaperFilter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem.MoreFromSeries {

    override fun invoke(moreFromSeriesResult: BookPagedResult): BooksListItem.MoreFromSeries {
        // Named category but holds the series, which is passed through unchanged.
        val category = booksListItem.bookSeries
        // Null page items become an empty list. The items already held go first, then the fetched
        // books.
        val books = booksListItem.items + moreFromSeriesResult.booksOrEmpty
        val continuationToken = moreFromSeriesResult.continuationToken
        // The constructor's filter replaces the held item's filter.
        val filter = newspaperFilter
        return BooksListItem.MoreFromSeries(category, books, continuationToken, filter)
    }
}
