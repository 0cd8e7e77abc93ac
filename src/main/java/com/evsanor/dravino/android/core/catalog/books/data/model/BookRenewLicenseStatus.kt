/*
 * Internal enum of license renewal outcomes; Gson maps each constant from the PascalCase string in
 * its SerializedName annotation.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

internal enum class BookRenewLicenseStatus {

    @SerializedName("Unchanged")
    UNCHANGED,

    @SerializedName("Renewed")
    RENEWED,

    @SerializedName("GracePeriodAdded")
    GRACE_PERIOD_ADDED,

    @SerializedName("PurchaseRequired")
    PURCHASE_REQUIRED,
}
