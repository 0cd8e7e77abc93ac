/*
 * Stores a fetched page in the local books source together with the limit, continuation token and
 * newspaper filter it was requested with. CachedBooksOrRequest runs it after each successful
 * network load, passing the same values it used for the request.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult

internal class SaveBooksPagedResult(
    private val repository: DefaultBooksRepository,
    private val limit: Int,
    private val continuationToken: String?,
    private val newspaperFilter: NewspaperFilter?,
) : (BookPagedResult) -> Unit {
    override operator fun invoke(result: BookPagedResult) {
        repository.booksLocalDataSource.setBooks(
            limit = limit,
            continuationToken = continuationToken,
            newspaperFilter = newspaperFilter,
            booksPagedResult = result,
        )
    }
}
