/*
 * Ignores its Unit input and renews the given library item's licence. It then replaces the renewal
 * result with a LicenseeWithMessage holding the licence supplied at construction.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

import kotlin.Unit
import io.reactivex.SingleSource as AsyncResultSource

internal class RenewLicenseThenCreate(
    private val helper: OpenBookHelper,
    private val item: MyLibraryBookItem,
    private val license: License
) : (Unit) -> AsyncResultSource<OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(it: Unit): AsyncResultSource<OpenBookHelper.LicenseeWithMessage> {
        // LicenseeWithLicenseMapper drops whatever licence and message the renewal emits, so only
        // the renewal's success or failure carries through.
        return helper.renewLicense(item).map(LicenseeWithLicenseMapper(license))
    }
}
