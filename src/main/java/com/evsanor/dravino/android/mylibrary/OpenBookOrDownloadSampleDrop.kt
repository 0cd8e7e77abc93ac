/*
 * Side-effect step that always asks the helper to drop a sample for the pair's book, with no flag
 * check.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book

internal class OpenBookOrDownloadSampleDrop(
    private val helper: OpenBookHelper
) : (Pair<Book, OpenBookHelper.LicenseeWithMessage>) -> Unit {
    override fun invoke(pair: Pair<Book, OpenBookHelper.LicenseeWithMessage>) {
        val (book) = pair
        helper.dropSampleIfNeeded(book)
    }
}
