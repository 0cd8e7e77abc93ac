package d70

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the active purchases of a queryPurchasesAsync call to the suspended caller
 * (SubscriptionManager.queryActivePurchases); any answer but OK gives an empty list.
 */
class u_2(private val continuation: Continuation<List<Purchase>>) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        continuation.resume(
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) purchases else emptyList()
        )
    }
}
