/*
 * Turns a pair of library item and license-with-message into open-book details, keeping the pair's
 * order with the item first and the license second.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal object OpenBookOrDownloadDetails
    : (Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>) -> OpenBookHelper.OpenBookDetails {
    override fun invoke(pair: Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>) =
        pair.let {
            val (item, details) = it
            OpenBookHelper.OpenBookDetails(item, details)
        }
}
