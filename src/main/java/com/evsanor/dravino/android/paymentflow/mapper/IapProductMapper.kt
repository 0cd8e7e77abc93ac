/*
 * Builds the analytics purchase item for an in-app store product, keyed by its SKU, with a
 * quantity of one and no premium flag.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory
import com.evsanor.dravino.android.iap.IapProduct

object IapProductMapper : AnalyticsMapper<IapProduct> {

    override fun map(item: IapProduct): AnalyticsTracker.PurchaseItem = PurchaseItem(
        id = item.sku.orEmpty(),
        title = item.name.orEmpty(),
        category = if (item.isSubscription) PurchaseItemCategory.Subscription else PurchaseItemCategory.SingleCopy,
        price = item.priceRaw,
        currency = item.currency.orEmpty(),
        quantity = 1,
        priceRaw = item.priceRaw,
        isPremiumProduct = false,
        offerPosition = item.offerPosition,
        offerText = item.offerText
    )
}
