package androidx.car.app.utils

import android.app.Activity
import app.billing.SubscriptionManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/**
 * Callbacks that R8 merged under this name (the app's, not the car library's); kind picks the body.
 * - kind 16 (subscription manager, activity, product id): the product details of a purchase have
 *   arrived; the billing flow starts on the first offer of the product. Without the product (or an
 *   OK answer) the purchase ends as failed and a new one may start.
 */
class a_2(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        when (kind) {
            16 -> {
                val manager = first as SubscriptionManager
                val activity = second as Activity
                val productId = third as String
                val details = productDetailsList.firstOrNull { it.productId == productId }
                val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || details == null || offerToken == null) {
                    manager.purchaseInProgress = false
                    manager.callbacks?.onPurchaseError()
                    return
                }
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details)
                                .setOfferToken(offerToken)
                                .build()
                        )
                    )
                    .build()
                // The result arrives in the manager's onPurchasesUpdated.
                manager.billingClient.launchBillingFlow(activity, flowParams)
            }
            else -> throw UnsupportedOperationException("a_2 kind $kind")
        }
    }
}
