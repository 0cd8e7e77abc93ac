/*
 * Singleton function that wraps a License in a LicenseeWithMessage built from the licence alone,
 * with no message argument.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License

internal object CreateLicenseDefaultMapper : (License) -> OpenBookHelper.LicenseeWithMessage {
    override fun invoke(it: License): OpenBookHelper.LicenseeWithMessage {
        return OpenBookHelper.LicenseeWithMessage(it)
    }
}
