package com.evsanor.dravino.android.mylibrary

internal object LicenseeWithMessageMapper :
    (OpenBookHelper.OpenBookDetails) -> OpenBookHelper.LicenseeWithMessage {

    /**
     * Keeps only the license; any message in the details is dropped.
     */
    override fun invoke(
        openBookDetails: OpenBookHelper.OpenBookDetails
    ) = OpenBookHelper.LicenseeWithMessage(openBookDetails.licenseWithMessage.license)

}
