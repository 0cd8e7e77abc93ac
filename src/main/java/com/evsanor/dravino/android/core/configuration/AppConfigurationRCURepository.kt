/*
 * Holds the remote app configuration as a BehaviorSubject of AppConfig and answers typed lookups
 * against its latest value. Construction starts two loads: a read of the XML cache file on an io
 * thread, and a fetch through ClientConfigService once a primary Service is known. A non-empty
 * fetch is written back to the cache before it is published on the main thread. Both results reach
 * the subject on the main thread, and the isOnlineConfigLoaded flag keeps a late cache read from
 * replacing online data.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.model.AppConfig
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.misc.Extensions
import com.evsanor.dravino.android.utils.xml.XmlNode
import java.util.Locale
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers

class AppConfigurationRCURepository constructor(
    private val context: Context,
    serviceManager: ServiceManager
) {

    private val data = BehaviorSubject.create<AppConfig>()

    var isOnlineConfigLoaded: Boolean = false
        private set

    private var cacheFileName = "AppConfigurationRCURepository"

    /**
     * The cache read is queued before the fetch. Because both results are delivered on the main
     * thread, whichever finishes later sees the flag set by the other.
     */
    init {
        readConfigValues()
        if (serviceManager.primaryService == null) {
            val serviceAdded = RxBus.getDefault()
                .observerFor(ServiceAdded::class.java)
            // Keeps listening after the first match. Each later primary ServiceAdded event
            // triggers another fetch until one fetch has succeeded with entries.
            serviceAdded.filter {
                it.service.isPrimary && !isOnlineConfigLoaded
            }
                .subscribe { loadWebConfig(it.service) }
        } else {
            loadWebConfig(serviceManager.primaryService)
        }
    }

    fun get(): BehaviorSubject<AppConfig> = data

    /**
     * Falls back to the default only when the key is absent. A present value counts as true only
     * if it reads "true" in any case, so "1" or "yes" give false.
     */
    operator fun get(key: String, defaultValue: Boolean): Boolean {
        val config = data.value?.config
        return if (config != null && config.containsKey(key)) config[key].toBoolean() else defaultValue
    }

    operator fun get(key: String, defaultValue: Int): Int {
        val config = data.value?.config
        return if (config != null && config.containsKey(key)) Extensions.tryParse(config[key], defaultValue) else defaultValue
    }

    private fun loadWebConfig(service: Service?) {
        if (service == null)
            return
        // observeOn(io) before doOnSuccess moves the file write off the thread that delivered the
        // response.
        val configSource = ClientConfigService.appConfig(service)
            .observeOn(Schedulers.io())
        // Cache the received config as an XML string resources file
        configSource.doOnSuccess {
            // An empty map skips the write and leaves the earlier cache in place. The subscriber
            // below publishes nothing for it either.
            if (it.isEmpty()) return@doOnSuccess
            val doc = with(StringBuilder()) {
                append("<?xml version=\"1.0\" encoding=\"utf-8\"?><resources>")
                it.forEach { item ->
                    append("<string name=\"${item.key}\">${TextUtils.htmlEncode(item.value)}</string>")
                }
                append("</resources>")
            }
            // MODE_PRIVATE truncates the file, so each non-empty fetch replaces the previous cache entirely.
            context.openFileOutput(cacheFileName, Context.MODE_PRIVATE).use {
                it.write(doc.toString().toByteArray())
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ map, err ->
                map?.let {
                    if (it.isNotEmpty()) {
                        isOnlineConfigLoaded = true
                        data.onNext(AppConfig(it))
                    }
                }
                err?.let {
                    Timber.Forest.run {
                        tag("RCU FAILED")
                        e(it)
                    }
                }
            })
    }

    /**
     * A cached config does not set isOnlineConfigLoaded and is skipped once the online config has loaded.
     */
    private fun readConfigValues() {
        // When no cache file exists, openFileInput throws FileNotFoundException. The error
        // callback ignores it, so data has no value until a fetch succeeds.
        Single.fromCallable { readCachedConfig() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ map, _ ->
                map?.let {
                    if (!isOnlineConfigLoaded)
                        data.onNext(AppConfig(map))
                }
            })
    }

    private fun readCachedConfig(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        context.openFileInput(cacheFileName).use { stream ->
            for (node in XmlNode(stream).children) {
                // Keys are lowercased with Locale.US, so values loaded from the cache match only
                // lowercase lookups.
                map[node.getAttribute("name").lowercase(Locale.US)] = node.value
            }
        }
        return map
    }
}
