/*
 * Describes the subscription operations: listing products, fetching a user's subscriptions for a
 * site and linking a purchase token to a user. It also reads a subscription's details, its
 * expiration date and the entitlements for an access token. Every method except
 * setAuthCredentialManager returns an RxJava Observable.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

import com.jalrevex.jalrevex.domains.subscriptions.ProductResponse
import com.jalrevex.jalrevex.domains.subscriptions.SubscriptionDetails

import io.reactivex.Observable

interface SubscriptionsApi {
    fun getProducts(): Observable<ProductResponse>
    fun setAuthCredentialManager(authCredentialsManager: AuthCredentialsManager)
    fun getUserSubscriptions(site: String): Observable<List<ShortSubsResponse>>
    fun linkSubscription(
            userId : String,
            sku : String,
            purchaseToken : String,
            site : String,
            packageName: String
    ): Observable<LinkResponse>
    fun getSubscription(subscriptionId: String): Observable<SubscriptionDetails>
    fun getExpirationDate(subscriptionId: String): Observable<ExpirationDateResponse>
    fun getUserEntitlements(accessToken: String): Observable<EntitlementsResponse>
}
