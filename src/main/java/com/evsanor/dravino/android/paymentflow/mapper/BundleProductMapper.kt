/*
 * Builds the analytics purchase item for a bundle, always with a quantity of one and never flagged
 * as premium.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory
import com.evsanor.dravino.android.core.purchase.BundleProduct

object BundleProductMapper : AnalyticsMapper<BundleProduct> {

    override fun map(item: BundleProduct): AnalyticsTracker.PurchaseItem = PurchaseItem(
        id = item.id.toString(),
        title = item.name.orEmpty(),
        category = if (item.isSubscription) PurchaseItemCategory.Subscription else PurchaseItemCategory.SingleCopy,
        price = item.priceRaw,
        currency = item.currency.orEmpty(),
        quantity = 1,
        priceRaw = item.priceRaw,
        isPremiumProduct = false
    )
}
