// Stand-in for Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx, not served): queryProductDetails and its result.
package com.android.billingclient.api

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The answer of a product details query: its billing result and the products found (null when none came back). */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)

/** [BillingClient.queryProductDetailsAsync] as a suspending call. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCancellableCoroutine { continuation ->
        queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            continuation.resume(ProductDetailsResult(billingResult, productDetailsList))
        }
    }
