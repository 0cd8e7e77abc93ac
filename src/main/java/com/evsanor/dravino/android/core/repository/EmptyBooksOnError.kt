/*
 * Swallows any error and emits an empty book list; the error itself is neither logged nor
 * inspected.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.Single
import io.reactivex.SingleSource
internal object EmptyBooksOnError : (Throwable) -> SingleSource<List<Book>> {
    override operator fun invoke(it: Throwable): SingleSource<List<Book>> = Single.just(emptyList<Book>())
}
