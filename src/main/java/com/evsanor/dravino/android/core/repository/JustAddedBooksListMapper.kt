package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

/**
 * Builds the next JustAdded item from a fetched page. The filter comes from the constructor, not
 * from the page.
 */
internal class JustAddedBooksListMapper(
    private val booksListItem: BooksListItem.JustAdded,
    private val newspaperFilter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem.JustAdded {

    override fun invoke(justAddedResult: BookPagedResult): BooksListItem.JustAdded {
        // Null page items become an empty list. The items already held go first, then the fetched
        // books.
        val books = booksListItem.items + justAddedResult.booksOrEmpty
        val continuationToken = justAddedResult.continuationToken
        val filter = newspaperFilter
        return BooksListItem.JustAdded(books, continuationToken, filter)
    }
}
