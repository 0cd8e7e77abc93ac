/*
 * Builds the analytics purchase item for a single issue from the issues response, always in the
 * SingleCopy category with a quantity of one.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory

object SingleProductMapper : AnalyticsMapper<GetIssuesResponse> {

    override fun map(item: GetIssuesResponse): AnalyticsTracker.PurchaseItem = PurchaseItem(
        id = item.issueCid.orEmpty(),
        title = item.issueTitle.orEmpty(),
        category = PurchaseItemCategory.SingleCopy,
        price = item.priceRaw,
        currency = item.priceCurrency.orEmpty(),
        quantity = 1,
        priceRaw = item.priceRaw,
        isPremiumProduct = false
    )
}
