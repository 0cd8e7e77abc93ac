/*
 * Remembers one subscriptions Single per account number in a thread-safe map, so repeated lookups
 * reuse it until invalidateCache removes it.
 */
package com.evsanor.dravino.android.core.net.datasource.cache

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.registration.Subscription
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.Single

class SubscriptionsCacheDataSource {

    /**
     * The Single itself is stored rather than its result, so whether a later subscriber repeats
     * the work depends on how the caller built it.
     */
    private val subscriptionsList = ConcurrentHashMap<Long, Single<List<Subscription>>>()

    fun cacheValue(service: Service, result: Single<List<Subscription>>) {
        subscriptionsList[getServiceId(service)] = result
    }

    fun getCachedValue(service: Service): Single<List<Subscription>>? {
        return subscriptionsList[getServiceId(service)]
    }

    fun getServiceId(service: Service): Long {
        return service.accountNumber
    }

    fun invalidateCache(service: Service) {
        subscriptionsList.remove(getServiceId(service))
    }

}
