/*
 * Runs the same chain as OpenBookDetailsFromLicense but finishes through
 * StartDownloadForLicenseAlt. It finds or creates the library item for the stored book and
 * incoming licence, then starts its download if needed, yielding OpenBookDetails.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import io.reactivex.SingleSource as AsyncResultSource

internal class OpenBookDetailsFromLicenseAlt(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val isSample: Boolean
) : (License) -> AsyncResultSource<OpenBookHelper.OpenBookDetails> {
    override fun invoke(license: License): AsyncResultSource<OpenBookHelper.OpenBookDetails> {
        return helper.getMyLibraryBookItemOrCreate(book, license, isSample).flatMap(StartDownloadForLicenseAlt(helper, license, isSample))
    }
}
