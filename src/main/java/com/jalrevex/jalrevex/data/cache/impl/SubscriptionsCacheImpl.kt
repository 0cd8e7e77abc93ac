package com.jalrevex.jalrevex.data.cache.impl

import com.jalrevex.jalrevex.data.cache.CacheExpiration
import com.jalrevex.jalrevex.data.cache.JalreVexDatabase
import com.jalrevex.jalrevex.data.cache.SubscriptionsCache
import com.jalrevex.jalrevex.data.dto.subscription.EntitlementsDTO
import com.jalrevex.jalrevex.data.dto.subscription.PurchaseDTO
import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionDTO
import com.jalrevex.jalrevex.data.mapper.SubscriptionsMapper
import com.jalrevex.jalrevex.domains.subscriptions.Subscription
import io.reactivex.Observable

/**
 * Room implementation for Subscriptions functions
 */
class SubscriptionsCacheImpl (
    private val database: JalreVexDatabase,
    private val cacheExpiration: CacheExpiration
) : SubscriptionsCache {
    override fun clearEntitlementsFromUser(userId: String) {
        database.entitlementsDao().clearEntitlementsFromUser(userId)
    }

    /**
     * Remove a Purchase from database
     */
    override fun clearPurchase(purchaseToken: String): Observable<Boolean> {
        // Any exception becomes an emission of false, so subscribers never receive onError from
        // this method.
        return try {
            database.purchaseDao().clearPurchase(purchaseToken)
            Observable.just(true)
        } catch (ex: Exception) {
            Observable.just(false)
        }
    }

    /**
     * Clear all Purchases saved on the database
     */
    override fun clearPurchases(): Observable<Boolean> {
        return try {
            database.purchaseDao().clearTable()
            Observable.just(true)
        } catch (ex: Exception) {
            Observable.just(false)
        }
    }

    /**
     * Remove Subscriptions from database, keeping the temporary ones if requested
     */
    override fun clearSubscriptions(keepTemp: Boolean) {
        // keepTemp keeps the temporary rows. Otherwise every subscription row is removed.
        if (keepTemp) {
            database.subscriptionDao().clearNonTempSubscriptions()
        } else {
            database.subscriptionDao().clearSubscriptions()
        }
        // The subscriptions expiration state is reset whichever branch ran.
        cacheExpiration.clearSubscriptionsCache()
    }

    /**
     * Clean all subscriptions from a given user
     * @param site Site of the subscriptions
     * @param userId Id of the user on the database
     */
    override fun clearSubscriptionsFromUser(site: String, userId: String) {
        database.subscriptionDao().clearSubscriptionsFromUser(site, userId)
    }

    /**
     * Clean all subscriptions with the temporary status
     */
    override fun clearTempSubscriptions() {
        // Temporary subscriptions are the ones stored with status -1.
        database.subscriptionDao().clearSubscriptionsByStatus(-1)
    }

    /**
     * Clear unlinked purchases. Use only if you are sure
     * these purchases aren't needed anymore
     */
    override fun clearUnlinkedPurchases() {
        database.purchaseDao().clearUnlinkedPurchases()
    }

    override fun getEntitlementsFromUser(arcId: String): Observable<List<String>> {
        // Unlike the try/catch methods, the query is deferred until subscription. A user with no
        // stored row emits an empty list.
        return Observable.create<List<String>> { emitter ->
            val dto = database.entitlementsDao().getUserEntitlements(arcId)
            emitter.onNext(dto?.entitlements ?: listOf())
            emitter.onComplete()
        }
    }

    /**
     * Obtain all the subscriptions of a given site from Room
     */
    override fun getSubscriptions(site: String, userId: String): Observable<List<Subscription>> {
        // The database is read at subscription time, and an exception thrown inside create reaches
        // subscribers through onError.
        return Observable.create<List<Subscription>> { emitter ->
            val userSubscriptions: List<SubscriptionDTO> =
                database.subscriptionDao().getUserSubscriptions(site, userId)
            emitter.onNext(
                SubscriptionsMapper.transformSubscriptionsDTO(userSubscriptions))
            emitter.onComplete()
        }
    }

    /**
     * Get Purchases saved on Room but not linked to a user
     */
    override fun getUnlinkedPurchases(userArcId: String): List<PurchaseDTO> {
        return database.purchaseDao().getUnlinkedPurchases(userArcId)
    }

    override fun isEntitlementCacheExpired(): Boolean =
        cacheExpiration.isEntitlementCacheExpired()

    override fun isSubscriptionsCacheExpired(): Boolean = cacheExpiration.isSubscriptionsCacheExpired()

    override fun saveEntitlements(userId: String, entitlements: List<String>) {
        database.entitlementsDao().insertEntitlements(
            EntitlementsDTO(userId, entitlements)
        )
        // Reached only if the insert did not throw, so a failed save leaves the expiration state
        // unchanged.
        cacheExpiration.saveEntitlementsCache()
    }

    /**
     * Save the purchase passed on Room
     */
    override fun savePurchase(purchase: PurchaseDTO): Observable<Boolean> {
        return try {
            database.purchaseDao().insertPurchase(purchase)
            Observable.just(true)
        } catch (ex: Exception) {
            Observable.just(false)
        }
    }

    /**
     * Save a given subscription into Room
     */
    override fun saveSubscription(site: String, subscription: Subscription): Observable<Boolean> {
        // The try covers both the insert and the expiration update, so either failure yields
        // false.
        return try {
            database.subscriptionDao().insertSubscription(
                SubscriptionsMapper.transform(site, subscription))
            // Runs only after the insert succeeds.
            cacheExpiration.saveSubscriptionsCache()
            Observable.just(true)
        } catch (ex: Exception) {
            Observable.just(false)
        }
    }
}
