/*
 * Purchase status for a non-flexible bundle with one price parsed from a string, reported as 0
 * until setPrice is called.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import com.evsanor.dravino.android.utils.misc.Extensions

class NonFlexibleBundlePurchaseStatus : BundlePurchaseStatus() {

    private var price: Float = 0.toFloat()

    fun setPrice(priceValue: String) {
        price = Extensions.parseFloat(priceValue)
    }

    override fun getPrice(): Float {
        return price
    }

    override fun getStatus(): String {
        return mStatus
    }

    companion object {
        const val PRICE = "price"
    }


}
