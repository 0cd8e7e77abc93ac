/*
 * Ignores its Unit input and runs the find-or-create then download-if-needed chain with a licence
 * fixed at construction, not one arriving through the stream.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License

import kotlin.Unit
import io.reactivex.SingleSource as AsyncResultSource

internal class OpenBookDetailsFromUnit(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val bookLicense: License,
    private val isSample: Boolean
) : (Unit) -> AsyncResultSource<OpenBookHelper.OpenBookDetails> {
    /**
     * The stored licence goes to both the item lookup and StartDownloadForBookLicense.
     */
    override fun invoke(it: Unit): AsyncResultSource<OpenBookHelper.OpenBookDetails> {
        return helper.getMyLibraryBookItemOrCreate(book, bookLicense, isSample).flatMap(StartDownloadForBookLicense(helper, bookLicense, isSample))
    }
}
