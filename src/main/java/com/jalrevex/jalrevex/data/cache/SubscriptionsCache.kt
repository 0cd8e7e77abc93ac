/*
 * Declares the subscription cache: subscriptions are looked up by site and user id, while
 * entitlements and unlinked purchases are looked up by ARC user id. The two expiry checks take no
 * argument.
 */
package com.jalrevex.jalrevex.data.cache

import com.jalrevex.jalrevex.data.dto.subscription.PurchaseDTO
import com.jalrevex.jalrevex.domains.subscriptions.Subscription
import io.reactivex.Observable

/**
 * Cache of subscriptions, entitlements and store purchases (implemented by SubscriptionsCacheImpl).
 */
interface SubscriptionsCache {

    fun clearEntitlementsFromUser(userId: String)

    fun clearPurchase(purchaseToken: String): Observable<Boolean>

    fun clearPurchases(): Observable<Boolean>

    fun clearSubscriptions(keepTemp: Boolean)

    fun clearSubscriptionsFromUser(site: String, userId: String)

    fun clearTempSubscriptions()

    fun clearUnlinkedPurchases()

    fun getEntitlementsFromUser(arcId: String): Observable<List<String>>

    fun getSubscriptions(site: String, userId: String): Observable<List<Subscription>>

    /**
     * Returns a plain list rather than an Observable, unlike the other list readers here.
     */
    fun getUnlinkedPurchases(userArcId: String): List<PurchaseDTO>

    fun isEntitlementCacheExpired(): Boolean

    fun isSubscriptionsCacheExpired(): Boolean

    fun saveEntitlements(userId: String, entitlements: List<String>)

    fun savePurchase(purchase: PurchaseDTO): Observable<Boolean>

    fun saveSubscription(site: String, subscription: Subscription): Observable<Boolean>
}
