/*
 * After a successful renewal purchase, opens or downloads the item's book and maps the result with
 * LicenseeWithMessageMapper. A null book throws.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource as e0_2

internal class RenewLicenseCompletedHandler(
    private val helper: OpenBookHelper,
    private val myLibraryBookItem: MyLibraryBookItem
) : (Unit) -> e0_2<*> {

    override fun invoke(ignored: Unit) =

        helper.openBookOrDownload(
            myLibraryBookItem.book!!,
            false

        ).map(LicenseeWithMessageMapper)
}
