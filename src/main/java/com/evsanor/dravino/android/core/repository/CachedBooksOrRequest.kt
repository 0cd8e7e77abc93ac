/*
 * Returns a cached page of books when it holds any books. Otherwise it calls the caller-supplied
 * request with limit, continuation token and newspaper filter. The fetched page is saved through
 * SaveBooksPagedResult under those same three values, so one class serves the cache-or-network
 * choice for any paged query of that shape.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CachedBooksOrRequest(
    private val request: (Int, String?, NewspaperFilter?) -> Single<BookPagedResult>,
    private val limit: Int,
    private val continuationToken: String?,
    private val newspaperFilter: NewspaperFilter?,
    private val repository: DefaultBooksRepository,
) : (BookPagedResult) -> SingleSource<BookPagedResult> {
    override operator fun invoke(cachedBookPagedResult: BookPagedResult): SingleSource<BookPagedResult> {
        // Emptiness is judged by booksOrEmpty. Saving happens in the success callback before the
        // page reaches the subscriber, and a failing request is neither saved nor caught here.
        return when {
            cachedBookPagedResult.booksOrEmpty.isNotEmpty() -> Single.just(cachedBookPagedResult)
            // Loads from the network and caches the loaded page
            else -> SingleDoOnSuccess(
                request.invoke(
                    limit,
                    continuationToken,
                    newspaperFilter,
                ),
                { result: BookPagedResult ->
                    SaveBooksPagedResult(
                        repository = repository,
                        limit = limit,
                        continuationToken = continuationToken,
                        newspaperFilter = newspaperFilter,
                    ).invoke(result)
                },
            )
        }
    }
}
