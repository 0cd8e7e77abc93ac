/*
 * Builds open-book details from a pair of library item and license-with-message, taking the first
 * element as the item and the second as the license.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal object OpenBookOrDownloadSampleDetails
    : (Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>) -> OpenBookHelper.OpenBookDetails {
    override fun invoke(pair: Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>) =
        pair.let {
            val (item, details) = it
            OpenBookHelper.OpenBookDetails(item, details)
        }
}
