/*
 * Reacts to a download-complete event by fetching or creating the library item for the stored
 * item's book, licence and sample flag; the event's contents are not read.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource

internal class DownloadCompleteObserver(
    private val myLibraryBookItem: MyLibraryBookItem,
    private val helper: OpenBookHelper,
    private val license: License,
    private val isSample: Boolean
) : (BookDownloadComplete) -> SingleSource<MyLibraryBookItem> {
    override fun invoke(it: BookDownloadComplete): SingleSource<MyLibraryBookItem> {
        // A library item without a book makes this throw, which surfaces as an error from the
        // surrounding flatMap rather than an item.
        val book = myLibraryBookItem.book ?: throw Exception("BookHelper: book is null")
        return helper.getMyLibraryBookItemOrCreate(book, license, isSample)
    }
}
