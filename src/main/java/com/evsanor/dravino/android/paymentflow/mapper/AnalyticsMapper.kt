/*
 * Routes an orderable item to the singleton mapper for its runtime type, so a caller gets one
 * analytics purchase item without knowing which of the four product types it holds.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.iap.IapProduct

/**
 * Maps one kind of orderable item to the analytics purchase item.
 */
interface AnalyticsMapper<T> {
    fun map(item: T): AnalyticsTracker.PurchaseItem
}

/**
 * Any other type, and null, falls through to NullItemMapper's blank entry instead of failing.
 */
fun <T> mapToPurchaseProduct(item: T): AnalyticsTracker.PurchaseItem =
    when (item) {
        is GetIssuesResponse -> SingleProductMapper.map(item)
        is FeaturedProduct -> PremiumProductMapper.map(item)
        is BundleProduct -> BundleProductMapper.map(item)
        is IapProduct -> IapProductMapper.map(item)
        else -> NullItemMapper.map(item)
    }
