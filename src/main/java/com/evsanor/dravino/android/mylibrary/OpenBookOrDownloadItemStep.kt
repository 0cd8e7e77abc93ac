/*
 * Second stage of the online chain. It looks up or creates the library item for the book, passing
 * the license and the sample flag, then pairs the item with the same license-with-message.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource as e0_2

internal class OpenBookOrDownloadItemStep(
    private val helper: OpenBookHelper,
    private val isSample: Boolean
) : (Pair<Book, OpenBookHelper.LicenseeWithMessage>) -> e0_2<Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>> {
    override fun invoke(pair: Pair<Book, OpenBookHelper.LicenseeWithMessage>): e0_2<Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>> {
        // The book is only used for the lookup, while the message travels on unchanged.
        val (book, licenseWithMessage) = pair
        return helper.getMyLibraryBookItemOrCreate(book, licenseWithMessage.license, isSample)
            .map(OpenBookOrDownloadItemWithLicense(licenseWithMessage))
    }
}
