/*
 * Puts the captured book with content in front of an emitted license-with-message, giving the pair
 * that the next stages destructure.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book

internal class OpenBookOrDownloadPairWithBook(private val bookWithContent: Book) :
    (OpenBookHelper.LicenseeWithMessage) -> Pair<Book, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(it: OpenBookHelper.LicenseeWithMessage) =
        bookWithContent to it
}
