package com.evsanor.dravino.android.iap

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.PurchaseHistoryRecord
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import j20.a0_2
import j20.q_2
import s20.n_2
import s20.o_2
import u20.i_2
import x20.j_2
import java.util.HashMap

class BillingServiceFacade(
    builder: BillingClient.Builder
) {

    private val billingClient: BillingClient

    private val init = h30.f_2<Boolean>()

    private val isConsumeRunning = h30.b_2<Boolean>()

    private val isAcknowledgementRunning = h30.b_2<Boolean>()

    var onPurchased: ((Purchase, Boolean) -> Unit)? = null

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, _: MutableList<Purchase>? ->
            if (
                billingResult.responseCode == BillingClient.BillingResponseCode.OK ||
                billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
            ) {
                // The list passed to the listener is ignored. Current purchases of both types are
                // queried again, and the Boolean handed to onPurchased is the subscription flag
                // from getPurchases. ITEM_ALREADY_OWNED is handled like a success.
                getPurchases().p(g30.f_2.c).l { (purchases, restored) ->
                    purchases.forEach {
                        // onPurchased is read when each task runs, not when it is scheduled.
                        s20.c_2(n20.a_2 { onPurchased?.invoke(it, restored) }, 3)
                            .j(k20.b_2.a())
                            .subscribeEmpty()
                    }
                }
            }
        }

    init {
        billingClient = builder.setListener(purchasesUpdatedListener).build()
    }

    fun tryPurchaseProduct(activity: Activity, product: IapProduct) {
        product.apply {
            // Subscriptions need an offer token and use only the first offer. Without details or
            // an offer, no flow is launched.
            val params = if (isGoogleSubscription) {
                val productDetails = skuDetails ?: return
                val offerToken =
                    productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: return

                BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )).build()

            } else {
                val productDetails = skuDetails ?: return

                BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )).build()
            }
            billingClient.launchBillingFlow(activity, params)
        }
    }

    fun tryPurchaseProduct(activity: Activity, product: ProductDetails) {
        product.apply {
            // This overload always expects subscription offers, so a product without them returns
            // without launching a flow.
            val params = product.subscriptionOfferDetails?.get(0)
                ?.offerToken
                ?.let { offerToken ->
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(product)
                            .setOfferToken(offerToken)
                            .build()
                    )).build()
                } ?: return


            billingClient.launchBillingFlow(activity, params)
        }
    }

    fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Product lookups in getSkuInfo are chained on init, so they wait for this setup
                // result.
                init.onSuccess(billingClient.isReady)
                // After setup both flags are false, so endConnection closes at once unless a later
                // consume or acknowledge sets one.
                isConsumeRunning.b(false)
                isAcknowledgementRunning.b(false)
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    // Emits the current purchases of each product type together with whether they are subscriptions.
    private fun getPurchases(): q_2<Pair<List<Purchase>, Boolean>> {
        return n_2({ emitter ->
            a.a_2.L(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS).forEach { type ->
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(type)
                    .build()
                val isSubscription = type == BillingClient.ProductType.SUBS
                // The response code is ignored, and empty lists are not emitted, so a type without
                // purchases produces nothing.
                billingClient.queryPurchasesAsync(params) { _, purchases ->
                    if (purchases.isNotEmpty()) {
                        emitter.b(Pair(purchases, isSubscription))
                    }
                }
            }
        }, 1)
    }

    fun acknowledgePurchase(purchase: Purchase, callback: () -> Unit) {
        // Purchases that are pending or already acknowledged are skipped, and callback is never
        // invoked for them.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            isAcknowledgementRunning.b(true)
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                h70.c_2.a.c("Payment")
                // Any non-OK code retries the same purchase with no limit. The flag stays true and
                // callback waits until acknowledgement succeeds, so endConnection keeps the
                // connection open meanwhile.
                if (it.responseCode != 0) {
                    h70.c_2.a.d("error: ${it.responseCode} acknowledging item: $purchase, trying again")
                    acknowledgePurchase(purchase, callback)
                }
                else {
                    h70.c_2.a.d("item acknowledged: $purchase")
                    isAcknowledgementRunning.b(false)
                    callback()
                }
            }
        }
    }

    fun consumeProduct(purchase: Purchase, callback: () -> Unit) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        isConsumeRunning.b(true)
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            h70.c_2.a.c("Payment")

            // As with acknowledgement, failures retry without limit, and callback runs only after
            // a successful consume.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                h70.c_2.a.d("error: ${billingResult.responseCode} consuming item: $purchase, trying again")
                consumeProduct(purchase, callback)
            }
            else {
                h70.c_2.a.d("item consumed: $purchase")
                isConsumeRunning.b(false)
                callback()
            }
        }
    }

    fun endConnection() {
        if (isConsumeRunning.t() == true || isAcknowledgementRunning.t() == true) {
            // Ends the connection once neither a consumption nor an acknowledgement is running.
            var disposable: l20.b_2? = null
            val canStopObservable = q_2.e(isConsumeRunning, isAcknowledgementRunning) { running: Boolean, ack: Boolean ->
                !running && !ack
            }
            val observer = r20.h_2({ _: Boolean ->
                h70.c_2.a.c("Payment")
                h70.c_2.a.d("time to stop")
                billingClient.endConnection()
                disposable?.dispose()
            }, p20.f_2.e, p20.f_2.c)
            try {
                canStopObservable.n(w20.h_2(observer, { canStop: Boolean -> canStop }, 1))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                s9.a_2.Q(e)
                k60.b_2.Z(e)
                // Failures other than NullPointerException during subscription are rethrown as
                // one, with the original kept as the cause.
                val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
                npe.initCause(e)
                throw npe
            }
            disposable = observer
        } else {
            billingClient.endConnection()
        }

        // Cleared even when closing is deferred, so purchase notifications already scheduled find
        // no listener.
        onPurchased = null
    }

    fun extractValidSkus(skuList: List<String>): a0_2<List<String>> {
        return getSkuInfo(skuList).i {
            // Only ids that came back with product details are kept.
            m30.f_2.j1(it.keys)
        }
    }

    fun checkIfSkuIsValid(sku: String): a0_2<Boolean> {
        return getSkuInfo(listOf(sku)).i { it.isNotEmpty() }
    }

    // Collects the details of in-app products first, then adds the subscriptions; falls back to an empty map on error.
    fun getSkuInfo(skuList: List<String>): a0_2<MutableMap<String, ProductDetails>> {
        val inAppSkuInfo = j_2(init, { _: Boolean ->
            i_2<MutableMap<String, ProductDetails>>({ emitter ->
                val skuInfos = mutableMapOf<String, ProductDetails>()
                // With an empty list or a client that is not ready, the in-app step yields an
                // empty map. The subscription query still runs after it.
                if (skuList.isNotEmpty() && billingClient.isReady) {
                    val queryProductDetailsParams =
                        getProductList(skuList, BillingClient.ProductType.INAPP)
                            .let {
                                QueryProductDetailsParams.newBuilder()
                                    .setProductList(it)
                                    .build()
                            }
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
                        productDetailsList.forEach {
                            skuInfos[it.productId] = it
                        }

                        emitter.onSuccess(skuInfos)
                    }
                } else emitter.onSuccess(skuInfos)
            }, 2)
        }, 0)
        val allSkuInfo = j_2(inAppSkuInfo, { skuInfoList: MutableMap<String, ProductDetails> ->
            i_2<MutableMap<String, ProductDetails>>({ emitter ->
                val queryProductDetailsParams =
                    getProductList(skuList, BillingClient.ProductType.SUBS)
                        .let {
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(it)
                                .build()
                        }

                billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
                    productDetailsList.forEach {
                        // Entries are keyed by product id, so a subscription overwrites an in-app
                        // entry with the same id.
                        skuInfoList[it.productId] = it
                    }

                    emitter.onSuccess(skuInfoList)
                }
            }, 2)
        }, 0).p(g30.f_2.c)
        // Any error turns into an empty map. checkIfSkuIsValid then gives false and
        // extractValidSkus an empty list.
        return o_2(allSkuInfo, { _: Throwable -> HashMap<String, ProductDetails>() }, null, 1)
    }

    private fun getProductList(skuList: List<String>, type: String) =
        m30.f_2.w0(skuList)
            .map { sku ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(type)
                    .build()
            }

    // Queries the in-app purchase history, then prepends the subscription history to it.
    fun recoverPurchases(): a0_2<List<PurchaseHistoryRecord>> {
        val inAppPurchases = i_2<List<PurchaseHistoryRecord>>({ emitter ->
            val params = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            billingClient.queryPurchaseHistoryAsync(params) { _, purchaseList ->
                if (purchaseList != null) {
                    emitter.onSuccess(purchaseList)
                } else {
                    emitter.onSuccess(emptyList())
                }
            }
        }, 2)
        return j_2(inAppPurchases, { inAppList: List<PurchaseHistoryRecord> ->
            val params = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            i_2<List<PurchaseHistoryRecord>>({ emitter ->
                billingClient.queryPurchaseHistoryAsync(params) { _, purchaseList ->
                    if (purchaseList != null) {
                        emitter.onSuccess(m30.f_2.S0(purchaseList, inAppList))
                    } else {
                        emitter.onSuccess(inAppList)
                    }
                }
            }, 2)
        }, 0)
    }

}
