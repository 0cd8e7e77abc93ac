package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource

internal class RenewLicenseCompletedHandler(
    private val helper: OpenBookHelper,
    private val myLibraryBookItem: MyLibraryBookItem
) : (Unit) -> SingleSource<*> {

    /**
     * After purchase, the full book (not a sample) is opened or downloaded, and the result is
     * reduced to its license.
     */
    override fun invoke(ignored: Unit) =

        helper.openBookOrDownload(
            myLibraryBookItem.book!!,
            false

        ).map(LicenseeWithMessageMapper)
}
