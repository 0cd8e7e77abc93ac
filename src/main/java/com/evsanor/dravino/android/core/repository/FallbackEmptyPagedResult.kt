/*
 * Logs through Timber and then emits a default-constructed BookPagedResult, so a failed paged load
 * reaches subscribers as a result rather than an error.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber
internal object FallbackEmptyPagedResult : (Throwable) -> SingleSource<BookPagedResult> {
    override operator fun invoke(it: Throwable): SingleSource<BookPagedResult> {
        Timber.e("DefaultBooksRepository", it)
        return Single.just(BookPagedResult())
    }
}
