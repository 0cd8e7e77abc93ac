/*
 * Combines a library item with a licence fixed at construction into OpenBookDetails, wrapping the
 * licence in a LicenseeWithMessage built without a message argument.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal class LicenseToOpenBookDetails(
    private val license: License
) : (MyLibraryBookItem) -> OpenBookHelper.OpenBookDetails {
    override fun invoke(bookItem: MyLibraryBookItem): OpenBookHelper.OpenBookDetails {
        return OpenBookHelper.OpenBookDetails(
            bookItem,
            OpenBookHelper.LicenseeWithMessage(license)
        )
    }
}
