/*
 * Bridges the billing library's acknowledgement callback to a suspended coroutine. On an OK
 * response it records the purchase with zero tries in the subscription store and resumes with the
 * first product id. On any other response it notifies error callbacks if they are set, then
 * resumes with null.
 */
package app.billing

import app.billing3.EpPurchase
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AcknowledgeResponseListener(
    private val purchaseHandler: SubscriptionManager,
    private val purchase: Purchase,
    private val continuation: Continuation<String?>
) : AcknowledgePurchaseResponseListener {
	
	override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
		when {
			billingResult.responseCode == BillingClient.BillingResponseCode.OK -> {
				purchaseHandler.subscriptionStore.save(
					EpPurchase(
						tries = 0,
						purchaseToken = purchase.purchaseToken,
						productKey = purchase.products.first(),
						lastTry = 0L
					)
				)
				// The save runs before the resume, so the awaiting caller continues only after the
				// entry is stored.
				continuation.resume(purchase.products.first())
			}
			else -> {
				val callbacks = purchaseHandler.callbacks
				if (callbacks != null) {
					// Still reads the first product, so an empty product list fails here as before.
					purchase.products.first()
					callbacks.onPurchaseError()
				}
				// The coroutine resumes with null on every non-OK response, whether or not
				// callbacks exist.
				continuation.resume(null)
			}
		}
	}
}
