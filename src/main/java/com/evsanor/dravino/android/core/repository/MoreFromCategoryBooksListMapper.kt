/*
 * Extends a held MoreFromCategory list with one fetched page, returning a new item with the same
 * category, the combined books and the page's continuation token.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

internal class MoreFromCategoryBooksListMapper(
    private val booksListItem: BooksListItem.MoreFromCategory,
    private val newspaperFilter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem.MoreFromCategory {

    override fun invoke(moreFromCategoryResult: BookPagedResult): BooksListItem.MoreFromCategory {
        val category = booksListItem.bookCategory
        // Null page items become an empty list. The items already held go first, then the fetched
        // books.
        val books = booksListItem.items + moreFromCategoryResult.booksOrEmpty
        // E.g. 10 held books plus a page of 5 give 15, with the token taken from that page alone.
        val continuationToken = moreFromCategoryResult.continuationToken
        // The filter is the constructor's, not the held item's.
        val filter = newspaperFilter
        return BooksListItem.MoreFromCategory(category, books, continuationToken, filter)
    }
}
