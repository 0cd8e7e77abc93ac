/*
 * Error fallback for a licence request. With a library item present it renews that item's licence;
 * otherwise it re-emits the same error so the stream still fails.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.Single as AsyncResult
import io.reactivex.SingleSource as AsyncResultSource

internal class RenewOrFailHandler(
    private val item: MyLibraryBookItem?,
    private val helper: OpenBookHelper
) : (Throwable) -> AsyncResultSource<OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(it: Throwable): AsyncResultSource<OpenBookHelper.LicenseeWithMessage> {
        // If the renewal itself fails, its error replaces the original one.
        return if (item != null) helper.renewLicense(item) else AsyncResult.error(it)
    }
}
