/*
 * Supplies a placeholder analytics purchase item for values that no other mapper recognises.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory

object NullItemMapper : AnalyticsMapper<Any?> {

    /**
     * The input is ignored: the result has an empty id, title and currency, zero prices, quantity
     * one and the SingleCopy category.
     */
    override fun map(item: Any?): AnalyticsTracker.PurchaseItem = PurchaseItem(
        id = "",
        title = "",
        category = PurchaseItemCategory.SingleCopy,
        price = 0.0,
        currency = "",
        quantity = 1,
        priceRaw = 0.0,
        isPremiumProduct = false
    )
}
