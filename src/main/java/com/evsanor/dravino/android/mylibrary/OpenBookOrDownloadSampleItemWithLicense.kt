/*
 * Attaches the license-with-message captured at construction to each emitted library item, item
 * first, which matches the pair the details step expects.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal class OpenBookOrDownloadSampleItemWithLicense(
    private val licenseWithMessage: OpenBookHelper.LicenseeWithMessage
) : (MyLibraryBookItem) -> Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(it: MyLibraryBookItem) =
        it to licenseWithMessage
}
