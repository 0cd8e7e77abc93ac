/*
 * Builds the next NewReleases list state after a page load: the fetched books are appended to the
 * held ones in a new item, which carries the new page's token.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

internal class NewReleasesBooksListMapper(
    private val booksListItem: BooksListItem.NewReleases,
    private val newspaperFilter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem.NewReleases {

    override fun invoke(newReleasesResult: BookPagedResult): BooksListItem.NewReleases {
        // Null page items become an empty list. The items already held go first, then the fetched
        // books.
        val books = booksListItem.items + newReleasesResult.booksOrEmpty
        // E.g. with 6 held books and an empty page, the new item has the same 6 books but the
        // page's token and the constructor's filter.
        val continuationToken = newReleasesResult.continuationToken
        val filter = newspaperFilter
        return BooksListItem.NewReleases(books, continuationToken, filter)
    }
}
