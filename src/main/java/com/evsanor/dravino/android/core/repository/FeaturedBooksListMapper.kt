/*
 * Produces the next Featured list state after a page load by appending the fetched page to the
 * held books in a new item.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

internal class FeaturedBooksListMapper(
    private val booksListItem: BooksListItem.Featured,
    private val newspaperFilter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem.Featured {

    override fun invoke(featuredResult: BookPagedResult): BooksListItem.Featured {
        // Null page items become an empty list. Items already held go first, then the fetched
        // books.
        val books = booksListItem.items + featuredResult.booksOrEmpty
        // The new page's token replaces the held one, and the filter comes from the constructor;
        // e.g. 4 held books and a page of 3 yield 7.
        val continuationToken = featuredResult.continuationToken
        val filter = newspaperFilter
        return BooksListItem.Featured(books, continuationToken, filter)
    }
}
