/*
 * Side-effect step that asks the helper to drop a sample for the pair's book, but only when the
 * full book is opened.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book

internal class OpenBookOrDownloadDropSample(
    private val isSample: Boolean,
    private val helper: OpenBookHelper
) : (Pair<Book, OpenBookHelper.LicenseeWithMessage>) -> Unit {
    override fun invoke(pair: Pair<Book, OpenBookHelper.LicenseeWithMessage>) {
        val (book) = pair
        if (!isSample) helper.dropSampleIfNeeded(book)
    }
}
