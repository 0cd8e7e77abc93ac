/*
 * Wraps the subscriptions API for entitlements, products, subscription details, expiration dates
 * and purchase linking, and most calls pass straight through. getSubscriptions maps raw responses
 * into domain Subscription objects and pairs them with a flag. A companion-level cache keeps the
 * last successful list so that a failed request can still emit a value. Every instance reads and
 * writes that same cache.
 */
package com.jalrevex.jalrevex.data.repository.datasource.source.cloudDataStore

import com.jalrevex.jalrevex.data.mapper.SubscriptionsMapper
import com.jalrevex.jalrevex.data.net.subscriptions.ExpirationDateResponse
import com.jalrevex.jalrevex.data.net.subscriptions.LinkResponse
import com.jalrevex.jalrevex.data.net.subscriptions.SubscriptionsApi
import com.jalrevex.jalrevex.data.repository.datasource.source.SubscriptionsDataStore
import com.jalrevex.jalrevex.domains.subscriptions.ArcProduct
import com.jalrevex.jalrevex.domains.subscriptions.Subscription
import com.jalrevex.jalrevex.domains.subscriptions.SubscriptionDetails
import io.reactivex.Observable
import retrofit2.HttpException

class CloudSubscriptionsDataStore(private val api: SubscriptionsApi): SubscriptionsDataStore {


    override fun getEntitlements(accessToken: String): Observable<List<String>> {
       // Null zone entries are dropped, and the rest become strings through toString.
       return api.getUserEntitlements(accessToken).map { response ->
           response.zones?.mapNotNull { zone -> zone?.toString() }
       }
    }

    fun getExpirationDate(subscriptionId: String): Observable<ExpirationDateResponse> {
        return api.getExpirationDate(subscriptionId)
    }

    fun getProducts(): Observable<List<ArcProduct>> {
        // Unwraps the result field of the products response.
        return api.getProducts().map { response -> response.result }
    }

    fun getSubscriptionDetails(subscriptionId: String): Observable<SubscriptionDetails> {
        return api.getSubscription(subscriptionId)
    }

    override fun getSubscriptions(site: String, userId: String): Observable<Pair<List<Subscription>, Boolean>> {

        // Without a user the observable never emits
        if (userId.isEmpty()) {
            return Observable.create { emptyList<Pair<List<Subscription>, Boolean>>() }
        }

        return api.getUserSubscriptions("el-pais")
                .map {
                    // The raw response is transformed with the user id, then converted to domain
                    // subscriptions. The result is cached before it is emitted with true.
                    val response = SubscriptionsMapper.transformSubscriptionsDTO(SubscriptionsMapper.transform(userId, it))
                    lastResponse = response
                    Pair(response, true)
                }
                .onErrorReturn { error ->
                    val code: Int? = (error as? HttpException)?.code()
                    // Non-HTTP errors give a null code and fall to else. Example: a 500 after an
                    // earlier success with two subscriptions emits those two with false. A 401
                    // emits an empty list with true and wipes the cache, so later failures also
                    // return empty.
                    return@onErrorReturn when (code) {
                        403, 401 -> {
                            lastResponse = emptyList()
                            Pair(lastResponse, true)
                        }
                        else -> Pair(lastResponse, false)
                    }
                }
    }

    fun linkSubscription(userId: String, sku: String, purchaseToken: String, site: String, packageName: String): Observable<LinkResponse> {
        return api.linkSubscription(userId, sku, purchaseToken, site, packageName)
    }

    /**
     * lastResponse is overwritten on each success and cleared on 401 or 403.
     */
    companion object {
        // Shared by all instances; returned when the request fails
        private var lastResponse: List<Subscription> = emptyList()
    }

}
