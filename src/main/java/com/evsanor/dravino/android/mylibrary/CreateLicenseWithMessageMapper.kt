/*
 * Maps a License to a LicenseeWithMessage paired with the renewal message fixed at construction,
 * so every licence mapped through one instance carries the same message.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseMessage
import com.evsanor.dravino.android.core.catalog.books.data.model.License

internal class CreateLicenseWithMessageMapper(
    private val renewLicenseMessage: BookRenewLicenseMessage
) : (License) -> OpenBookHelper.LicenseeWithMessage {
    override fun invoke(it: License): OpenBookHelper.LicenseeWithMessage {
        return OpenBookHelper.LicenseeWithMessage(it, renewLicenseMessage)
    }
}
