/*
 * Adapts a fixed book into a function that takes Unit and asks the helper for that book with its
 * content.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.SingleSource as e0_2

internal class OpenBookOrDownloadBookWithContent(
    private val helper: OpenBookHelper,
    private val book: Book
) : (Unit) -> e0_2<Book> {
    override fun invoke(it: Unit): e0_2<Book> = helper.getBookWithContent(book)
}
