/*
 * First stage after content loading: gets or creates the license for the book with content,
 * passing the sample flag on, and pairs the unchanged book with the result.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.SingleSource as e0_2

internal class OpenBookOrDownloadLicenseStep(
    private val helper: OpenBookHelper,
    private val isSample: Boolean
) : (Book) -> e0_2<Pair<Book, OpenBookHelper.LicenseeWithMessage>> {
    override fun invoke(bookWithContent: Book): e0_2<Pair<Book, OpenBookHelper.LicenseeWithMessage>> =
        helper.getLicenseOrCreate(bookWithContent, isSample)
            .map(OpenBookOrDownloadPairWithBook(bookWithContent))
}
