package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

/**
 * Builds the next NewReleases item from a fetched page. The filter comes from the constructor, not
 * from the page.
 */
internal class NewReleasesBooksListMapper(
    private val booksListItem: BooksListItem.NewReleases,
    private val newspaperFilter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem.NewReleases {

    override fun invoke(newReleasesResult: BookPagedResult): BooksListItem.NewReleases {
        // Null page items become an empty list. Fetched books go first, then the items already
        // held.
        val books = newReleasesResult.booksOrEmpty + booksListItem.items
        val continuationToken = newReleasesResult.continuationToken
        val filter = newspaperFilter
        return BooksListItem.NewReleases(books, continuationToken, filter)
    }
}
