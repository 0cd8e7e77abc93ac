package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Error fallback: renew when a library item exists, otherwise fail.
 */
internal class RenewOrFailHandler(
    private val item: MyLibraryBookItem?,
    private val helper: OpenBookHelper
) : (Throwable) -> SingleSource<OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(it: Throwable): SingleSource<OpenBookHelper.LicenseeWithMessage> {
        // With a null item the original throwable is passed on unchanged.
        return if (item != null) helper.renewLicense(item) else Single.error(it)
    }
}
