package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.SingleSource

internal class OpenBookOrDownloadBookWithContent(
    private val helper: OpenBookHelper,
    private val book: Book
) : (Unit) -> SingleSource<Book> {
    /**
     * The Unit input is ignored; every call asks getBookWithContent for the same book.
     */
    override fun invoke(it: Unit): SingleSource<Book> = helper.getBookWithContent(book)
}
