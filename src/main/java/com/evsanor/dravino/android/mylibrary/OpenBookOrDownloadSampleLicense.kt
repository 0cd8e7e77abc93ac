/*
 * Gets or creates the license for the book with content with the sample flag fixed to false, then
 * pairs the same book with the result.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.SingleSource as e0_2

internal class OpenBookOrDownloadSampleLicense(
    private val helper: OpenBookHelper
) : (Book) -> e0_2<Pair<Book, OpenBookHelper.LicenseeWithMessage>> {
    override fun invoke(bookWithContent: Book): e0_2<Pair<Book, OpenBookHelper.LicenseeWithMessage>> =
        helper.getLicenseOrCreate(bookWithContent, false)
            .map(OpenBookOrDownloadSamplePairWithBook(bookWithContent))
}
