/*
 * Pairs the captured book with content, first, with the emitted license-with-message, second, for
 * steps that destructure the book and then the license.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book

internal class OpenBookOrDownloadSamplePairWithBook(private val bookWithContent: Book) :
    (OpenBookHelper.LicenseeWithMessage) -> Pair<Book, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(it: OpenBookHelper.LicenseeWithMessage) =
        bookWithContent to it
}
