/*
 * Holds two mappers that yield a LicenseeWithMessage from a licence alone: the instance swaps its
 * input for the stored licence, and the companion extracts the licence from OpenBookDetails.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License

internal class LicenseeWithMessageMapper(
    private val license: License
) : (OpenBookHelper.LicenseeWithMessage) -> OpenBookHelper.LicenseeWithMessage {
    /**
     * The input is ignored, so any message it held is dropped.
     */
    override fun invoke(it: OpenBookHelper.LicenseeWithMessage): OpenBookHelper.LicenseeWithMessage {
        return OpenBookHelper.LicenseeWithMessage(license)
    }

    // Used bare as a mapper (RenewLicenseCompletedHandler): an opened book's details to its licence.
    companion object :
        (OpenBookHelper.OpenBookDetails) -> OpenBookHelper.LicenseeWithMessage {

        /**
         * Any message in the details' licenseWithMessage is dropped; only its license is kept.
         */
        override fun invoke(
            openBookDetails: OpenBookHelper.OpenBookDetails
        ) = OpenBookHelper.LicenseeWithMessage(openBookDetails.licenseWithMessage.license)
    }
}
