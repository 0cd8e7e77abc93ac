/*
 * Pairs each library item emitted by the helper with the license-with-message captured at
 * construction, item first, so the details step can destructure it.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal class OpenBookOrDownloadItemWithLicense(
    private val licenseWithMessage: OpenBookHelper.LicenseeWithMessage
) : (MyLibraryBookItem) -> Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(it: MyLibraryBookItem) =
        it to licenseWithMessage
}
