/*
 * Handles a failed renewal purchase: it flags the library item, persists it, posts a library event
 * and replaces the original error with RenewBookFailedException.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.exception.RenewBookFailedException
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Single
import io.reactivex.SingleSource

internal class RenewLicenseErrorHandler(
    private val myLibraryBookItem: MyLibraryBookItem
) : (Throwable) -> SingleSource<Nothing> {

    override fun invoke(throwable: Throwable): SingleSource<Nothing> {
        // The flag is set before the database update, so the stored row records the failure.
        myLibraryBookItem.apply {
            renewError = true
            MyLibraryItemDbAdapter.update(this)
        }

        RxBus.getDefault().postEvent(MyLibraryCatalog.MyLibraryEvent())

        return Single.error<Nothing>(RenewBookFailedException())
    }
}
