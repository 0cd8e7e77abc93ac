/*
 * Discards the incoming LicenseeWithMessage, including any message it carried, and replaces it
 * with one built from the stored licence alone.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License

internal class LicenseeWithLicenseMapper(private val license: License) :
    (OpenBookHelper.LicenseeWithMessage) -> OpenBookHelper.LicenseeWithMessage {
    override fun invoke(it: OpenBookHelper.LicenseeWithMessage): OpenBookHelper.LicenseeWithMessage {
        return OpenBookHelper.LicenseeWithMessage(license)
    }
}
