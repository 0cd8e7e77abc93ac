/*
 * Swallows any error and emits a default-constructed Book; the error itself is neither logged nor
 * inspected.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.Single
import io.reactivex.SingleSource
internal object EmptyBookFallback : (Throwable) -> SingleSource<Book> {
    override operator fun invoke(it: Throwable): SingleSource<Book> = Single.just(Book())
}
