/*
 * Extends a held MoreFromAuthor list with one fetched page, returning a new item that keeps the
 * same contributor and carries the page's token for the next request.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

internal class MoreFromAuthorBooksListMapper(
    private val booksListItem: BooksListItem.MoreFromAuthor,
    private val newspaperFilter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem.MoreFromAuthor {

    override fun invoke(moreFromAuthorResult: BookPagedResult): BooksListItem.MoreFromAuthor {
        // Named category but holds the contributor, which is passed through unchanged to the new
        // item.
        val category = booksListItem.bookContributor
        // Null page items become an empty list. The items already held go first, then the fetched
        // books.
        val books = booksListItem.items + moreFromAuthorResult.booksOrEmpty
        // The held token is dropped; only the new page's token is kept.
        val continuationToken = moreFromAuthorResult.continuationToken
        val filter = newspaperFilter
        return BooksListItem.MoreFromAuthor(category, books, continuationToken, filter)
    }
}
