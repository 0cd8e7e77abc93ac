/*
 * Keeps Google Play subscription purchases in step with a local store of purchase records and a
 * backend link call, and starts new subscription purchases. Most billing calls first go through
 * connectBillingClient, then query active SUBS purchases, which later steps compare with the
 * stored records. Sync runs in this order: acknowledge unacknowledged purchases, drop stored
 * records whose token is no longer active, then link each remaining expired record to the account.
 * A purchase flow stores its callbacks and sets purchaseInProgress, and the billing client's
 * update callback clears that flag when it reports the result.
 */
package app.billing

import android.app.Activity
import android.content.Context
import api.SubscriptionApi
import app.billing3.EpPurchase as PurchaseRecord
import app.bridge2.DelegatingAdapter
import app.business2.LinkSubscriptionResultBusiness
import app.effects.ChannelViewModel
import app.express2.ActionDispatcher
import app.session2.SessionManager2
import app.wrapper.ValueHolder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.LinkSubscriptionRequest
import com.google.firebase.firestore.local.c0_2
import com.google.gson.JsonParser
import d70.u_2
import imagepainter.SwitchFunction1
import image.request.LanguageProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import app.network.ApiCallHelper
import result.ErrorResult
import result.SuccessResult
import storage.SubscriptionStore
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

/**
 * Serves as the billing client's purchase listener, so the results of launchPurchase reach
 * onPurchasesUpdated on this same object.
 */
class SubscriptionManager(
    val apiClient: ChannelViewModel,
    val subscriptionStore: SubscriptionStore,
    val appInfoProvider: SessionManager2,
    val context: Context,
    val analytics: LanguageProvider
) : PurchasesUpdatedListener, SubscriptionApi, data.Repository {

    /**
     * Only read here: when true, connectBillingClient returns at once without starting a
     * connection.
     */
    var connected = false
    /**
     * Blocks a second launchPurchase until onPurchasesUpdated resets it.
     */
    var purchaseInProgress = false
    /**
     * Set by launchPurchase and kept after the flow ends, so later purchase updates are reported
     * to the last flow's callbacks.
     */
    var callbacks: c0_2? = null
    /**
     * Built on first use, with this object as its listener and pending purchases enabled.
     */
    val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Each unacknowledged purchase suspends until the continuation given to
     * AcknowledgeResponseListener is resumed, so acknowledgements run one after another, not in
     * parallel.
     */
    suspend fun acknowledgePurchases() {
        for (purchase in queryActivePurchases()) {
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                suspendCoroutine { cont ->
                    billingClient.acknowledgePurchase(params, AcknowledgeResponseListener(this, purchase, cont))
                }
            }
        }
    }

    suspend fun syncSubscriptions(): List<String> {
        // Without an account id there is nothing to link, so no acknowledgement or store cleanup
        // happens either.
        if (appInfoProvider.getArcId().isNullOrEmpty()) return emptyList()
        acknowledgePurchases()
        // Returns product keys of records linked now, plus an empty string for each expired record
        // whose link failed.
        return collectSyncedTokens()
    }

    suspend fun connectBillingClient(): Boolean {
        if (connected) return true
        // The Boolean result is whatever the connection listener resumes the continuation with.
        return suspendCancellableCoroutine { cont ->
            billingClient.startConnection(com.taboola.android.tblnative.k(13, this, cont, false))
        }
    }

    suspend fun queryProductDetails(productIds: ArrayList<String>): List<ProductDetails> {
        // A failed connection, a non-OK response and a null details list all return an empty list.
        if (!connectBillingClient()) return emptyList()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productIds.map { id ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .setProductId(id)
                        .build()
                }
            )
            .build()
        val result = billingClient.queryProductDetails(params)
        return if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.productDetailsList ?: emptyList()
        } else emptyList()
    }

    /**
     * Only subscription purchases are returned, and an empty list is returned when the client
     * cannot connect.
     */
    suspend fun queryActivePurchases(): List<Purchase> {
        if (!connectBillingClient()) return emptyList()
        return suspendCancellableCoroutine { cont ->
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                u_2(cont)
            )
        }
    }

    fun findStalePurchases(purchases: List<Purchase>, onlyExpired: Boolean): ArrayList<PurchaseRecord> {
        // Only used to look up tokens; if tokens repeat, the last purchase wins, which does not
        // change the lookup.
        val tokenMap = purchases.associateBy { it.purchaseToken }

        val storedPurchases = mutableListOf<PurchaseRecord>()
        // With onlyExpired true, only records whose isExpired() holds are considered, so unexpired
        // ones stay in the store untouched.
        for (record in subscriptionStore.getAll()) {
            if (onlyExpired && !record.isExpired()) continue
            storedPurchases.add(record)
        }

        // Stored records without a matching active purchase are dropped from the store.
        val result = ArrayList<PurchaseRecord>()
        // Loops over the copied list, so removing records from the store inside the loop does not
        // change what is iterated.
        for (record in storedPurchases) {
            if (tokenMap[record.purchaseToken] == null) {
                subscriptionStore.remove(record.purchaseToken)
                continue
            }

            result.add(record)
        }
        return result
    }

    suspend fun hasActiveSubscription(): Boolean {
        for (purchase in queryActivePurchases()) {
            // Unacknowledged purchases are skipped, even when purchased.
            if (purchase.isAcknowledged) {
                // A missing "purchaseState" field yields null, which makes asInt throw and falls
                // back to the Purchase object's own state.
                val purchaseState = JsonParser.parseString(purchase.originalJson)
                    .asJsonObject.get("purchaseState")
                val active = try {
                    purchaseState.asInt == Purchase.PurchaseState.PURCHASED
                } catch (_: Throwable) {
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                }
                if (active) return true
            }
        }
        return false
    }

    suspend fun isFullySynced(onlyExpired: Boolean): Boolean {
        val purchases = queryActivePurchases()
        // Returns false only when no stale records remain and every active purchase is
        // acknowledged. For example, one unacknowledged purchase and no records gives true.
        if (findStalePurchases(purchases, onlyExpired).isEmpty()) {
            return purchases.any { !it.isAcknowledged }
        }
        return true
    }

    suspend fun collectSyncedTokens(): List<String> {
        // isExpired is checked again on each returned record before linking, and a null from
        // linkSubscription is dropped from the list.
        return findStalePurchases(queryActivePurchases(), onlyExpired = true)
            .mapNotNull { if (it.isExpired()) linkSubscription(it) else null }
    }

    suspend fun linkSubscription(item: PurchaseRecord): String? {
        val arcAccess = appInfoProvider.getArcAccess()
        val arcId = appInfoProvider.getArcId()
        // The key is sent upper-cased as the sku, but a successful link returns the stored key as
        // it was.
        val productKey = item.productKey.uppercase(Locale.ROOT)
        val result = ApiCallHelper.execute(
            client = apiClient,
            callTransform = ActionDispatcher(
                28,
                apiClient,
                LinkSubscriptionRequest(
                    accessToken = arcAccess,
                    body = LinkSubscriptionRequest.LinkSubscriptionBody(
                        userUId = arcId,
                        sku = productKey,
                        purchaseToken = item.purchaseToken,
                        appInfo = LinkSubscriptionRequest.AppInfoRequest(
                            buildType = "release",
                            targetEnvironment = "pro",
                            version = "18.0.0",
                            buildNumber = "1454"
                        )
                    )
                )
            ) as () -> retrofit2.Call<Any?>,
            responseTransform = SwitchFunction1(29)
        )
        return when (result) {
            is ErrorResult -> {
                val errorDetail = result.error as ValueHolder
                // The retry counter wraps after three attempts; the timestamp is refreshed once it reaches the limit.
                val lastTry = if (item.tries < 3) item.lastTry else System.currentTimeMillis()
                val tries = (item.tries + 1) % 3
                val updated = PurchaseRecord(tries = tries, purchaseToken = item.purchaseToken, productKey = item.productKey, lastTry = lastTry)
                subscriptionStore.update(updated)
                // The caller gets an empty string only when the updated record counts as expired,
                // otherwise null, which collectSyncedTokens drops.
                if (updated.isExpired()) "" else null
            }

            is SuccessResult -> {
                val linkResult = result.value as LinkSubscriptionResultBusiness
                // A linked purchase no longer needs syncing, so its record leaves the store.
                subscriptionStore.remove(item.purchaseToken)
                item.productKey
            }
        }
    }

    suspend fun launchPurchase(
        activity: Activity?,
        productId: String,
        callbacks: c0_2
    ) {
        // A null activity or a flow already running ends the call silently, and no callback fires.
        if (purchaseInProgress || activity == null) return
        if (!connectBillingClient()) return

        // Callbacks and the flag are set before the async details query, whose listener is given
        // this object, the activity and the product id.
        this.callbacks = callbacks
        purchaseInProgress = true

        val productDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .setProductId(productId)
                        .build()
                )
            )
            .build()

        billingClient.queryProductDetailsAsync(
            productDetailsParams,
            androidx.car.app.utils.a_2(
                16,
                this,
                activity,
                productId
            )
        )
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with no purchase list is still reported as an error.
                if (purchases == null) {
                    callbacks?.onPurchaseError()
                } else {
                    // Only the first purchase's order id is kept. An empty string is stored when
                    // it is missing, under the key "orderId".
                    val orderId = purchases.firstOrNull()?.orderId ?: ""
                    (analytics.preferenceStore as DelegatingAdapter).putPreference(orderId, "orderId")
                    callbacks?.onPurchaseSuccess()
                }
            }

            // These three codes, including an already owned item and unavailable billing, are all
            // reported to callbacks as a cancellation.
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                callbacks?.onPurchaseCancelled()
            }

            else -> {
                if (callbacks != null) {
                    billingResult.responseCode
                    callbacks?.onPurchaseError()
                }
            }
        }
        // Runs after every response code, so a new launchPurchase can start after any result.
        purchaseInProgress = false
    }
}
