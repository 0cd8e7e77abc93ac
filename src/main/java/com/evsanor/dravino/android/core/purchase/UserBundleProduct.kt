/*
 * Models a user's purchased bundle: its status, an optional renew date and a mutable list of the
 * newspapers it covers.
 */
package com.evsanor.dravino.android.core.purchase

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.bundles.PurchasedBundleStatus
import java.util.Date

data class UserBundleProduct(
    var userProductId: Int,
    var bundleProduct: BundleProduct,
    var status: PurchasedBundleStatus,
    var renewDate: Date? = null,
    val bundleItems: MutableList<Newspaper> = mutableListOf()
) {
    /**
     * Computed on each read, so it follows later changes to the mutable status.
     */
    val isActive: Boolean
        get() = status == PurchasedBundleStatus.Active
}
