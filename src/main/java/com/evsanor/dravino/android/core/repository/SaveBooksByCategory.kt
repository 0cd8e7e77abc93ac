/*
 * Writes only the category list of a fetched result into the local books source under the given
 * limit; the aggregates are not stored. CachedBooksByCategory runs it as a success callback.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates

internal class SaveBooksByCategory(
    private val repository: DefaultBooksRepository,
    private val limit: Int,
) : (BooksByCategoryWithAggregates) -> Unit {
    override operator fun invoke(aggregates: BooksByCategoryWithAggregates) {
        repository.booksLocalDataSource.setBooksByCategory(
            limit = limit,
            booksByCategory = aggregates.booksByCategory,
        )
    }
}
