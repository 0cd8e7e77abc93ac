/*
 * Loads per-service analytics switches from the client configuration once, at construction, and
 * answers whether a given event may be sent. The map starts empty and is replaced on the main
 * thread when the repository emits. Until then, or if loading fails and only logs the error, every
 * query falls back to enabled.
 */
package com.evsanor.dravino.android.core.analytics.configuration

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.evsanor.dravino.android.core.repository.ClientConfigRepository

import timber.log.Timber


import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

class AnalyticsEventsConfiguration(clientConfigRepo: ClientConfigRepository) {

    private var data: HashMap<String, ServiceConfiguration> = hashMapOf()

    init {
        clientConfigRepo.get()
            // Reads the "analyticsEvents" section of the client configuration
            .map {
                val type = object : TypeToken<HashMap<String, ServiceConfiguration>>() {}.type
                return@map Gson().fromJson<HashMap<String, ServiceConfiguration>>(it.asJsonObject["analyticsEvents"], type)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: HashMap<String, ServiceConfiguration> ->
                    data = result
                },
                { e: Throwable ->
                    val logger = Timber.Forest
                    logger.tag("AnalyticsEventsConfiguration")
                    logger.e(e)
                },
                Functions.EMPTY_ACTION
            )
    }

    private fun getEventConfiguration(serviceName: String, eventName: String): EventConfiguration? {
        getServiceConfiguration(serviceName)?.let {
            return it.events?.get(eventName)
        }
        return null
    }

    private fun getServiceConfiguration(serviceName: String): ServiceConfiguration? {
        return data[serviceName]
    }

    fun isEventEnabled(serviceName: String, eventName: String): Boolean {
        val serviceConfiguration = getServiceConfiguration(serviceName)
        val eventConfiguration = getEventConfiguration(serviceName, eventName)
        // The event's own flag wins, then the service's defaultEnabled, then true. For example, an
        // unknown service gives true, and a service with defaultEnabled false whose event has
        // isEnabled true also gives true.
        return eventConfiguration?.enabled ?: (serviceConfiguration?.defaultEnabled ?: true)
    }

}
