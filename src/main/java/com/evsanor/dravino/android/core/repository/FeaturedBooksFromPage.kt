/*
 * Suspending mapper that returns a page's books through booksOrEmpty, so it returns no null list.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult

internal object FeaturedBooksFromPage : suspend (BookPagedResult) -> List<Book> {
    override suspend operator fun invoke(result: BookPagedResult): List<Book> {
        return result.booksOrEmpty
    }
}
