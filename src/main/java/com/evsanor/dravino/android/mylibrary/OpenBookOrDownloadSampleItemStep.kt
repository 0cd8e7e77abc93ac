/*
 * Looks up or creates the library item for the book with the sample flag fixed to false, then
 * pairs the item with the incoming license-with-message.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource as e0_2

internal class OpenBookOrDownloadSampleItemStep(
    private val helper: OpenBookHelper
) : (Pair<Book, OpenBookHelper.LicenseeWithMessage>) -> e0_2<Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>> {
    override fun invoke(pair: Pair<Book, OpenBookHelper.LicenseeWithMessage>): e0_2<Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>> {
        // Only the license part of the message goes to the helper, and the whole message is
        // reattached afterwards.
        val (book, licenseWithMessage) = pair
        return helper.getMyLibraryBookItemOrCreate(book, licenseWithMessage.license, false)
            .map(OpenBookOrDownloadSampleItemWithLicense(licenseWithMessage))
    }
}
