/*
 * Takes each library item from the stream and delegates to startDownloadingIfNeeded with the
 * stored licence and sample flag, emitting OpenBookDetails once that completes.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource as AsyncResultSource

internal class StartDownloadForLicense(
    private val helper: OpenBookHelper,
    private val license: License,
    private val isSample: Boolean
) : (MyLibraryBookItem) -> AsyncResultSource<OpenBookHelper.OpenBookDetails> {
    override fun invoke(it: MyLibraryBookItem): AsyncResultSource<OpenBookHelper.OpenBookDetails> {
        return helper.startDownloadingIfNeeded(it, license, isSample)
    }
}
