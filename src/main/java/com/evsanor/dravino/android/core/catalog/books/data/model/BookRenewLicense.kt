/*
 * Internal Gson model of a license renewal result: a required status, an optional message and an
 * optional active license.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

internal data class BookRenewLicense(
    @SerializedName("status")
    val status: BookRenewLicenseStatus,

    @SerializedName("message")
    val message: BookRenewLicenseMessage?,

    @SerializedName("license")
    val license: BookActiveLicense?,
)
