/*
 * Purchase status for a flexible bundle: it parses full price, discount and adjusted price from
 * strings and reports the adjusted one as its price.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import com.evsanor.dravino.android.utils.misc.Extensions

class FlexibleBundlePurchaseStatus : BundlePurchaseStatus() {

    var fullPrice: Float = 0f
        private set
    var discount: Float = 0f
        private set
    private var adjustedPrice: Float = 0f

    fun setFullPrice(fullPrice: String) {
        this.fullPrice = Extensions.parseFloat(fullPrice)
    }

    fun setAdjustedPrice(adjustedPrice: String) {
        this.adjustedPrice = Extensions.parseFloat(adjustedPrice)
    }

    fun setDiscount(discount: String) {
        this.discount = Extensions.parseFloat(discount)
    }

    /**
     * Callers get the adjusted price, not fullPrice, and it stays 0 until setAdjustedPrice is
     * called.
     */
    override fun getPrice(): Float {
        return adjustedPrice
    }

    override fun getStatus(): String {
        return mStatus
    }

    companion object {
        const val FULL_PRICE = "full-price"
        const val ADJUSTED_PRICE = "adjusted-price"
        const val DISCOUNT = "discount"
    }

}
