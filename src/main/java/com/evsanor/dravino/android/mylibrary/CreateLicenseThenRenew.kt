/*
 * Runs as a flatMap step over a Unit signal. It requests a new licence for the stored book and, if
 * that request fails, falls back to renewing the existing library item's licence.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

import kotlin.Unit
import io.reactivex.Single as AsyncResult
import io.reactivex.SingleSource as AsyncResultSource

internal class CreateLicenseThenRenew(
    private val helper: OpenBookHelper,
    // OpenBookHelper.createLicense is private, so the caller hands it in
    private val createLicense: (Book, Boolean) -> AsyncResult<OpenBookHelper.LicenseeWithMessage>,
    private val book: Book,
    private val isSample: Boolean,
    private val item: MyLibraryBookItem?
) : (Unit) -> AsyncResultSource<OpenBookHelper.LicenseeWithMessage> {
    /**
     * The Unit input is ignored. When item is null, RenewOrFailHandler re-emits the original error
     * instead of renewing.
     */
    override fun invoke(it: Unit): AsyncResultSource<OpenBookHelper.LicenseeWithMessage> {
        // On error, continue with the handler's result
        return createLicense(book, isSample).onErrorResumeNext(RenewOrFailHandler(item, helper))
    }
}
