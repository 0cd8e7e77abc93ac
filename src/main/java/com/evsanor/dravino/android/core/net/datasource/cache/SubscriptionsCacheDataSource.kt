package com.evsanor.dravino.android.core.net.datasource.cache

import com.evsanor.dravino.android.core.Service
import deeplink.DeepLinkSingle
import java.util.concurrent.ConcurrentHashMap

class SubscriptionsCacheDataSource {

    /**
     * Keyed by account number, so services with the same account number share one cached value.
     */
    private val subscriptionsList = ConcurrentHashMap<Long, DeepLinkSingle>()

    fun cacheValue(service: Service, result: DeepLinkSingle) {
        subscriptionsList[getServiceId(service)] = result
    }

    fun getCachedValue(service: Service): DeepLinkSingle? {
        return subscriptionsList[getServiceId(service)]
    }

    fun getServiceId(service: Service): Long {
        return service.accountNumber
    }

    fun invalidateCache(service: Service) {
        subscriptionsList.remove(getServiceId(service))
    }

}
