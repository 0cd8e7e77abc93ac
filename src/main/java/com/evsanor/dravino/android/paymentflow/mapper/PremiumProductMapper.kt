/*
 * Builds the analytics purchase item for a featured product; among the shown mappers, it is the
 * only one that marks the item as premium.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct

object PremiumProductMapper : AnalyticsMapper<FeaturedProduct> {

    override fun map(item: FeaturedProduct): AnalyticsTracker.PurchaseItem = PurchaseItem(
        id = item.id,
        title = item.title,
        category = PurchaseItemCategory.Subscription,
        price = item.priceRaw,
        currency = item.currency,
        quantity = 1,
        priceRaw = item.priceRaw,
        isPremiumProduct = true
    )
}
