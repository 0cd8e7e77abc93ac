/*
 * Supplies subscription offers as Singles, fetched from SubscriptionsDataSource and mapped from
 * XML, and keeps trial offers per Service in a cache data source. When direct payment is disabled,
 * the list is empty and no request is made. For trial lists, smart edition fetches the plain list.
 * Otherwise a trial-eligibility check decides whether a promo code is sent.
 */
package com.evsanor.dravino.android.core.net.repository

import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.registration.Subscription
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.Single as a0_2

class SubscriptionsRepository(
    private val dqDataSource: SubscriptionsDataSource,
    private val cacheDataSource: SubscriptionsCacheDataSource,
    private val trialEligibilityService: TrialEligibilityService,
    private val mapper: XmlNodeToSubscriptionListMapper,
    private val appConfiguration: AppConfiguration
) {

    fun getSubscriptionList(
        service: Service,
        promoCode: String? = null
    ): a0_2<List<Subscription>> {
        // The feature flag is read when the method is called, not when the returned Single is
        // subscribed.
        return if (appConfiguration.features.enableDirectPayment) {
            dqDataSource.getSubscriptionList(service, promoCode)
                .map { dqResponse ->
                    val response = dqResponse.response
                    if (response is Success) {
                        mapper.map(
                            response.xml
                        )
                    } else {
                        throw (response as Error).exception
                    }

                }
                .observeOn(Schedulers.io())
        } else {
            Single.just(emptyList())
        }
    }

    fun getTrialSubscriptionList(
        service: Service,
        forceUpdate: Boolean = true
    ): a0_2<List<Subscription>> {
        val cachedValue = cacheDataSource.getCachedValue(service)


        // A cached Single is reused only when forceUpdate is false. With the default of true, a
        // new chain is always built and replaces the cache entry.
        return if (cachedValue != null && !forceUpdate) {
            cachedValue
        } else {
            return when {
                appConfiguration.appMode.isSmartEdition -> getSubscriptionList(service)
                else -> {
                    // Chains the subscription request onto the eligibility check; the cache entry is dropped if it fails
                    val eligibility = trialEligibilityService.eligible(service)
                    // For example, a response with eligible true sends its promoCode, while
                    // eligible false sends null, the same as the plain list call.
                    val subscriptions = eligibility.flatMap { response: TrialEligibilityResponse ->
                        getSubscriptionList(
                            service, promoCode = if (response.eligible) {
                                response.promoCode
                            } else null
                        )
                    }
                    // cache() makes the stored Single run the eligibility check and list request
                    // once and replay the result to later subscribers. An error also removes the
                    // entry for this service.
                    subscriptions.doOnError { cacheDataSource.invalidateCache(service) }.cache()
                }
            }.also {
                // Stores whichever branch was built. No cache() is applied to the smart-edition
                // Single, so each subscription to it makes its own request.
                cacheDataSource.cacheValue(service, it)
            }
        }
    }
}
