/*
 * Wraps a Play Billing client in Rx streams for product lookup, purchase launch, consumption,
 * acknowledgement and history recovery. The constructor builds the client with a purchase
 * listener. On a successful or already-owned update, that listener re-queries all current
 * purchases and hands each one to onPurchased on the main thread. startConnection completes the
 * init subject that getSkuInfo waits on, so product lookups only proceed after setup finishes.
 * consumeProduct and acknowledgePurchase raise running flags that endConnection watches, deferring
 * the disconnect while either flag is true.
 */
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
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject
import java.util.HashMap
import io.reactivex.Single as a0_2
import io.reactivex.Observable as q_2

class BillingServiceFacade(
    builder: BillingClient.Builder
) {

    private val billingClient: BillingClient

    /**
     * Succeeds once with the client's readiness at the first finished setup; a SingleSubject
     * ignores any later onSuccess calls, so reconnects do not change it.
     */
    private val init = SingleSubject.create<Boolean>()

    /**
     * Holds no value until setup finishes or a consume starts; endConnection compares against
     * true, so an empty subject counts as not running.
     */
    private val isConsumeRunning = BehaviorSubject.create<Boolean>()

    private val isAcknowledgementRunning = BehaviorSubject.create<Boolean>()

    /**
     * Read at the moment each purchase is delivered, so after endConnection sets it to null,
     * further purchases are dropped. The Boolean argument is the subscription flag from
     * getPurchases.
     */
    var onPurchased: ((Purchase, Boolean) -> Unit)? = null

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, _: MutableList<Purchase>? ->
            if (
                billingResult.responseCode == BillingClient.BillingResponseCode.OK ||
                billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
            ) {
                // The purchase list passed to the listener is ignored. Instead, purchases of both
                // product types are queried again, so already-known purchases are delivered again.
                getPurchases().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe { (purchases, restored) ->
                    purchases.forEach {
                        // Each purchase gets its own Completable so the callback runs on the main
                        // thread rather than on the io thread where the query result arrives.
                        Completable.fromAction { onPurchased?.invoke(it, restored) }
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeEmpty()
                    }
                }
            }
        }

    init {
        // The listener must be attached before build, because it is how launched billing flows
        // report their outcome.
        billingClient = builder.setListener(purchasesUpdatedListener).build()
    }

    /**
     * Does nothing if the product has no details, or if a subscription has no offer token. The
     * return inside apply leaves the whole method, not just the lambda.
     */
    fun tryPurchaseProduct(activity: Activity, product: IapProduct) {
        product.apply {
            val params = if (isGoogleSubscription) {
                val productDetails = skuDetails ?: return
                // Only the first subscription offer is used; its token is required for
                // subscription products.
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
            // A launch happens only when the details carry subscription offers. Details without
            // them make the method return without starting a flow.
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
                // If setup finishes again, this call has no effect, but the running flags below
                // are still reset to false.
                init.onSuccess(billingClient.isReady)
                isConsumeRunning.onNext(false)
                isAcknowledgementRunning.onNext(false)
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    // Emits the current purchases of each product type together with whether they are subscriptions.
    private fun getPurchases(): q_2<Pair<List<Purchase>, Boolean>> {
        return Observable.create { emitter ->
            listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS).forEach { type ->
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(type)
                    .build()
                val isSubscription = type == BillingClient.ProductType.SUBS
                // The two queries complete asynchronously, so the in-app and subscription lists
                // may arrive in either order. Empty results emit nothing, and the observable never
                // completes.
                billingClient.queryPurchasesAsync(params) { _, purchases ->
                    if (purchases.isNotEmpty()) {
                        emitter.onNext(Pair(purchases, isSubscription))
                    }
                }
            }
        }
    }

    fun acknowledgePurchase(purchase: Purchase, callback: () -> Unit) {
        // For pending or already acknowledged purchases nothing happens, and the callback is never
        // invoked.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            isAcknowledgementRunning.onNext(true)
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                // A Timber tag applies only to the next log call, which is the one logged inside
                // the branch below.
                timber.log.Timber.tag("Payment")
                if (it.responseCode != 0) {
                    timber.log.Timber.d("error: ${it.responseCode} acknowledging item: $purchase, trying again")
                    // Any non-zero response code retries with the same purchase and callback. The
                    // running flag stays true until an attempt succeeds.
                    acknowledgePurchase(purchase, callback)
                }
                else {
                    timber.log.Timber.d("item acknowledged: $purchase")
                    isAcknowledgementRunning.onNext(false)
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

        isConsumeRunning.onNext(true)
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            timber.log.Timber.tag("Payment")

            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                timber.log.Timber.d("error: ${billingResult.responseCode} consuming item: $purchase, trying again")
                // Retries recursively; isConsumeRunning is cleared only on success, so
                // endConnection keeps waiting meanwhile.
                consumeProduct(purchase, callback)
            }
            else {
                timber.log.Timber.d("item consumed: $purchase")
                isConsumeRunning.onNext(false)
                callback()
            }
        }
    }

    fun endConnection() {
        if (isConsumeRunning.value == true || isAcknowledgementRunning.value == true) {
            // Ends the connection once neither a consumption nor an acknowledgement is running.
            var disposable: Disposable? = null
            // Both subjects must hold a value for combineLatest to emit. Startup sets both to
            // false, so after setup this emits on every flag change.
            val canStopObservable = Observable.combineLatest(isConsumeRunning, isAcknowledgementRunning, BiFunction { running: Boolean, ack: Boolean ->
                !running && !ack
            })
            val observer = LambdaObserver<Boolean>({ _: Boolean ->
                timber.log.Timber.tag("Payment")
                timber.log.Timber.d("time to stop")
                billingClient.endConnection()
                // The first moment both flags are false ends the connection and disposes the
                // subscription, so the connection is ended only once.
                disposable?.dispose()
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            canStopObservable.filter { canStop: Boolean -> canStop }.subscribe(observer)
            disposable = observer
        } else {
            billingClient.endConnection()
        }

        // Cleared immediately, even when ending the connection is deferred, so purchase updates
        // during that wait reach no handler.
        onPurchased = null
    }

    fun extractValidSkus(skuList: List<String>): a0_2<List<String>> {
        // Returns the product ids for which details came back, in map order. Ids the store did not
        // recognise are simply absent.
        return getSkuInfo(skuList).map {
            it.keys.toList()
        }
    }

    fun checkIfSkuIsValid(sku: String): a0_2<Boolean> {
        // True when details for the sku were found as either an in-app product or a subscription.
        return getSkuInfo(listOf(sku)).map { it.isNotEmpty() }
    }

    // Collects the details of in-app products first, then adds the subscriptions; falls back to an empty map on error.
    fun getSkuInfo(skuList: List<String>): a0_2<MutableMap<String, ProductDetails>> {
        // Waits on init, so a call made before setup finishes is held until startConnection's
        // callback runs.
        val inAppSkuInfo = init.flatMap { _: Boolean ->
            Single.create<MutableMap<String, ProductDetails>> { emitter ->
                val skuInfos = mutableMapOf<String, ProductDetails>()
                // An empty list or a client that is not ready skips the in-app query and passes an
                // empty map on to the subscription step.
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
            }
        }
        // The subscription query runs regardless of readiness or an empty list. It writes into the
        // same map, so a subscription with the same id replaces the in-app entry.
        val allSkuInfo = inAppSkuInfo.flatMap { skuInfoList: MutableMap<String, ProductDetails> ->
            Single.create<MutableMap<String, ProductDetails>> { emitter ->
                val queryProductDetailsParams =
                    getProductList(skuList, BillingClient.ProductType.SUBS)
                        .let {
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(it)
                                .build()
                        }

                billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
                    productDetailsList.forEach {
                        skuInfoList[it.productId] = it
                    }

                    emitter.onSuccess(skuInfoList)
                }
            }
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Any error in either step yields an empty HashMap, which callers cannot tell apart from
        // no valid skus.
        return allSkuInfo.onErrorReturn { _: Throwable -> HashMap<String, ProductDetails>() }
    }

    /**
     * Duplicates are removed first; for example ["a","b","a"] becomes two products, a and b, of
     * the given type.
     */
    private fun getProductList(skuList: List<String>, type: String) =
        skuList.distinct()
            .map { sku ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(type)
                    .build()
            }

    // Queries the in-app purchase history, then prepends the subscription history to it.
    fun recoverPurchases(): a0_2<List<PurchaseHistoryRecord>> {
        val inAppPurchases = Single.create<List<PurchaseHistoryRecord>> { emitter ->
            val params = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            // Does not wait on init. A null history list is treated as empty so the chain
            // continues.
            billingClient.queryPurchaseHistoryAsync(params) { _, purchaseList ->
                if (purchaseList != null) {
                    emitter.onSuccess(purchaseList)
                } else {
                    emitter.onSuccess(emptyList())
                }
            }
        }
        return inAppPurchases.flatMap { inAppList: List<PurchaseHistoryRecord> ->
            val params = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            Single.create<List<PurchaseHistoryRecord>> { emitter ->
                billingClient.queryPurchaseHistoryAsync(params) { _, purchaseList ->
                    if (purchaseList != null) {
                        // Subscription records come first. For example, subscriptions [s1] with
                        // in-app [i1, i2] yield [s1, i1, i2].
                        emitter.onSuccess(purchaseList + inAppList)
                    } else {
                        emitter.onSuccess(inAppList)
                    }
                }
            }
        }
    }

}
