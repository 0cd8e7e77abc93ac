package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.SingleSource

internal class OpenBookOrDownloadSampleLicense(
    private val helper: OpenBookHelper
) : (Book) -> SingleSource<Pair<Book, OpenBookHelper.LicenseeWithMessage>> {
    /**
     * isSample is fixed to false here, unlike OpenBookOrDownloadLicenseStep, which passes its own
     * flag through.
     */
    override fun invoke(bookWithContent: Book): SingleSource<Pair<Book, OpenBookHelper.LicenseeWithMessage>> =
        helper.getLicenseOrCreate(bookWithContent, false)
            .map(OpenBookOrDownloadSamplePairWithBook(bookWithContent))
}
