package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import j20.Single
import j20.SingleSource

/**
 * Any error becomes a default Book, so the error itself is dropped here.
 */
internal object EmptyBookFallback : (Throwable) -> SingleSource<Book> {
    override operator fun invoke(it: Throwable): SingleSource<Book> = Single.just(Book())
}
