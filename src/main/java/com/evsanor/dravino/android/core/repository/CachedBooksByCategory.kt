/*
 * Serves books grouped by category from the cached list when it is non-empty. Otherwise it
 * requests them from the remote source with aggregates, size set to limit and grouping by
 * category. A successful result is stored through SaveBooksByCategory under that same limit.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchAggregatesRequest
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchRequestDto
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CachedBooksByCategory(
    private val limit: Int,
    private val repository: DefaultBooksRepository,
) : (List<BooksByCategory>) -> SingleSource<BooksByCategoryWithAggregates> {
    override operator fun invoke(cachedBooks: List<BooksByCategory>): SingleSource<BooksByCategoryWithAggregates> {
        // The save runs in the success callback before the value reaches the subscriber; a failed
        // request skips the save and its error passes through uncaught. An empty cached list
        // always triggers a request.
        return when {
            cachedBooks.isNotEmpty() -> Single.just(BooksByCategoryWithAggregates(cachedBooks))
            // Loads from the network and caches the loaded categories
            else -> SingleDoOnSuccess(
                repository.booksRemoteDataSource.getBooksByCategory(
                    bookSearchRequestBody = BookSearchRequestDto(
                        aggregates = BookSearchAggregatesRequest.create(),
                        size = limit,
                        groupBy = "category",
                    ),
                ),
                { aggregates: BooksByCategoryWithAggregates -> SaveBooksByCategory(repository, limit).invoke(aggregates) },
            )
        }
    }
}
