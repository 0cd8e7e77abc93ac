package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import h70.AppLog
import j20.Single
import j20.SingleSource

/**
 * Logs the error, then replaces it with an empty page so the chain continues.
 */
internal object FallbackEmptyPagedResult : (Throwable) -> SingleSource<BookPagedResult> {
    override operator fun invoke(it: Throwable): SingleSource<BookPagedResult> {
        AppLog.e("DefaultBooksRepository", it)
        return Single.just(BookPagedResult())
    }
}
