/*
 * Appends a page of book results to the list already shown and publishes a loaded state on the
 * view model. It also stores the next continuation token for the following request.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult

internal class SearchMoreBooksResultHandler(
    private val booksOriginal: List<Book>?,
    private val viewModel: SearchViewModel,
): (BookPagedResult) -> Unit {

    override fun invoke(results: BookPagedResult) {
        val books = mutableListOf<Book>()
        booksOriginal?.let(books::addAll)
        books.addAll(results.booksOrEmpty)
        // More pages are flagged exactly when the token is non-null. If booksSearchResult holds
        // null, toLoaded is skipped and the value stays null.
        viewModel.booksSearchResult.value = viewModel.booksSearchResult.value?.toLoaded(
            books, results.continuationToken != null
        )
        viewModel.booksContinuationToken = results.continuationToken
    }
}
