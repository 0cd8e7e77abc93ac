/*
 * Builds the next state of a paged category list: one fetched page is appended to the held
 * Category item's books, and a new item with the same category is returned in its place.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

internal class CategoryBooksListMapper(
    private val booksListItem: BooksListItem.Category,
    private val newspaperFilter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem.Category {

    override fun invoke(categoryResult: BookPagedResult): BooksListItem.Category {
        val category = booksListItem.bookCategory
        // Null page items become an empty list. The items already held go first, then the fetched
        // books.
        val books = booksListItem.items + categoryResult.booksOrEmpty
        // Only the new page's token is kept; the held item's token is dropped.
        val continuationToken = categoryResult.continuationToken
        // The filter comes from the constructor, not from the held item.
        val filter = newspaperFilter
        return BooksListItem.Category(category, books, continuationToken, filter)
    }
}
