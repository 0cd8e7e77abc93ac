/*
 * Given a licence, looks up or creates the library item for the stored book. It then passes that
 * item to StartDownloadForLicense, so the download starts if needed and the stream ends with
 * OpenBookDetails.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import io.reactivex.SingleSource as AsyncResultSource

internal class OpenBookDetailsFromLicense(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val isSample: Boolean
) : (License) -> AsyncResultSource<OpenBookHelper.OpenBookDetails> {
    /**
     * Both steps get the same licence and sample flag, so the item and the download agree on them.
     */
    override fun invoke(license: License): AsyncResultSource<OpenBookHelper.OpenBookDetails> {
        // Chain the next step on the item
        return helper.getMyLibraryBookItemOrCreate(book, license, isSample).flatMap(StartDownloadForLicense(helper, license, isSample))
    }
}
