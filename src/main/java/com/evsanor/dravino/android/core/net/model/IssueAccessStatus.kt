/*
 * Holds the server's answer on whether an issue can be opened and which in-app products are
 * offered, with helpers that query or narrow that product list.
 */
package com.evsanor.dravino.android.core.net.model

import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.network.requesthelper.DqCommand

data class IssueAccessStatus(
    val isAccessGranted: Boolean,
    val needPayment: Boolean,
    val iapProducts: MutableList<IapProduct>,
    val subscriptionBalance: Int,
    var hasBalance: Boolean,
    val priceFormatted: String?,
    val dqCommand: DqCommand? = null,
) {
    fun hasNonPremiumProducts(premiumSku: String?): Boolean {
        return iapProducts.any { it.sku != premiumSku }
    }

    fun hasSubscriptions(): Boolean {
        return iapProducts.any { it.isSubscription }
    }

    fun skuList(): List<String> {
        return iapProducts.mapNotNull(IapProduct::sku)
    }

    /**
     * Keeps only products whose sku is in the verified list, changing this instance's list in
     * place and returning the same object for chaining.
     */
    fun updateVerifiedIapProducts(
        verifiedIapProduct: List<String>
    ): IssueAccessStatus {
        val updatedIapProducts = iapProducts.filter {
            verifiedIapProduct.contains(it.sku)
        }
        // filter returns a new list, so clearing iapProducts does not lose the products that were
        // kept.
        iapProducts.clear()
        iapProducts.addAll(updatedIapProducts)
        return this
    }

    fun validatePremiumProduct(
        premiumSku: String?
    ): String? {
        // Returns premiumSku only if a product with that sku is offered, otherwise null.
        return iapProducts.find { it.sku == premiumSku }?.sku
    }
}
