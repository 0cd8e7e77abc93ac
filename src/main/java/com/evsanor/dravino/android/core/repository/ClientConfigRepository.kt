/*
 * Holds the client configuration as JSON and turns it into the social sign-in providers the app
 * can offer. On construction it starts reading the file cache in the background. It fetches the
 * config from the network if a primary service exists, or once one is added later. Each fetched
 * config is published to a BehaviorSubject and written back to the cache. Providers must be
 * registered through registerNativeNetwork. The JSON under ui.signIn or ui.manageAccount only
 * selects which registered providers appear and which are primary.
 */
package com.evsanor.dravino.android.core.repository

import android.content.Context
import android.content.Intent

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty


import timber.log.Timber

import java.io.InputStreamReader
import java.util.HashMap
import java.util.LinkedHashMap

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.internal.observers.BiConsumerSingleObserver

class ClientConfigRepository(
    private val context: Context,
    val serviceManager: ServiceManager
) {
    private var cacheFileName = "ClientConfigRepository"
    /**
     * Holds the latest config from either the cache or the network. It stays empty until a load
     * succeeds, and until then mapping yields no providers.
     */
    private val data = BehaviorSubject.create<JsonElement>()

    /**
     * Set only by a successful network load, and it stops the ServiceAdded listener from fetching
     * again.
     */
    private var onlineLoaded = false

    /**
     * Providers are kept in insertion order by id, and this order, not the JSON's, decides the
     * order of the mapped results.
     */
    private val nativeProvidersMap = LinkedHashMap<String, SocialSingInProvider>(3)

    init {
        loadCachedConfig()
        if (serviceManager.primaryService != null) {
            loadOnlineConfig()
        }
        // Load the online config once a primary service is added, unless it was already loaded
        RxBus.getDefault().observerFor(ServiceAdded::class.java).filter { it.service.run { isPrimary && !onlineLoaded } }.subscribe {
            loadOnlineConfig()
        }
    }

    /**
     * Parses the cache file on the io scheduler. If the file is missing or unreadable, the
     * resulting Throwable is ignored and data stays unchanged.
     */
    private fun loadCachedConfig() {
        Single.fromCallable {
            InputStreamReader(context.openFileInput(cacheFileName)).use {
                JsonParser.parseReader(it)
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe(BiConsumerSingleObserver({ config: JsonElement?, _: Throwable? ->
                if (config != null) {
                    data.onNext(config)
                }
            }))
    }

    /**
     * On success it marks the online load as done, publishes the config and caches it; errors are
     * dropped. The returned observer lets a caller dispose the request.
     */
    private fun loadOnlineConfig(): Disposable {
        val request = ClientConfigService.loadClientConfig()
        val observer = BiConsumerSingleObserver({ config: JsonElement?, _: Throwable? ->
            if (config != null) {
                onlineLoaded = true
                data.onNext(config)
                saveCacheConfig(config)
            }
        })
        request.subscribe(observer)
        return observer
    }

    enum class AuthType {
        signup,
        sharing;
    }

    /**
     * Returns an empty map until some config has been published.
     */
    private fun mapClientConfig(dynamicMemberName: String): Map<String, SocialSingInProvider> {
        return mapProviders(data.value ?: return emptyMap(), dynamicMemberName)
            ?: emptyMap()
    }

    private fun mapProviders(
        jsonElement: JsonElement,
        dynamicMemberName: String
    ): Map<String, SocialSingInProvider>? {
        if (jsonElement !is JsonObject || jsonElement.isJsonNull) {
            return emptyMap()
        }

        // Walks ui, then the member name, then externalSystems; a missing step yields null, which
        // ends in an empty map.
        val bNone: JsonArray? = jsonElement.asJsonObject.getAsJsonObject("ui")
            ?.run { if (isJsonNull) null else this }?.getAsJsonObject(dynamicMemberName)
            ?.run { if (isJsonNull) null else this }?.getAsJsonArray("externalSystems")


        if (bNone == null) {
            return emptyMap()
        }

        // Records each external system's name and isPrimary flag, where a later duplicate name
        // overwrites an earlier one. It then keeps only the registered providers named there and
        // updates their primary flag. Example: externalSystems lists a as primary and c, while a
        // and b are registered, so the result holds only a, after setPrimary(true).
        val filtered = LinkedHashMap<String, SocialSingInProvider>(nativeProvidersMap.size).apply {
            val map = HashMap<String, Boolean>()

            for (service in bNone) {
                val obj = service.asJsonObject
                val name = obj.get("name").asString

                map[name] = obj.get("isPrimary").asBoolean
            }

            for (facebookProvider in nativeProvidersMap.values) {
                if (map.containsKey(facebookProvider.id)) {
                    facebookProvider.setPrimary(map[facebookProvider.id] ?: false)
                    put(facebookProvider.id, facebookProvider)
                }
            }
        }

        return filtered
    }

    private fun saveCacheConfig(config: JsonElement) {
        Single.fromCallable { parseConfig(this, config) }
            .subscribeOn(Schedulers.io())
            .subscribeEmpty()

    }

    /**
     * When nothing maps, logs the raw config so it is visible why no sign-in option appeared.
     */
    fun getSignInOptions(): Map<String, SocialSingInProvider> {
        val signInOptions = mapClientConfig("signIn")
        if (signInOptions.isEmpty()) {
            Timber.i("Sign in providers are empty")
            Timber.i("Data is ${data.value}")
        }

        return signInOptions
    }

    fun getSocialProviders(): Map<String, SocialSingInProvider> {
        return mapClientConfig("manageAccount")
    }

    /**
     * Hands the activity result to every provider listed under manageAccount.
     */
    fun processSocialSignInResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getSocialProviders().forEach {
            it.value.processSocialSignInResult(requestCode, resultCode, data)
        }
    }

    /**
     * A later provider with the same id replaces the earlier one but keeps its original position
     * in the order.
     */
    fun registerNativeNetwork(provider: SocialSingInProvider) {
        nativeProvidersMap[provider.id] = provider
    }

    fun processPermissionResult() {
        processPermissionResult(getSocialProviders())
    }

    private fun processPermissionResult(map: Map<String, SocialSingInProvider>) =
        map.forEach {
            it.value.onRequestPermissionsResult()
        }

    fun get(provider: String) = getSocialProviders()[provider]

    /**
     * Returns the subject itself, so callers can observe each new config.
     */
    fun get() = data

    val nativeProviders: List<SocialSingInProvider>
        get() = nativeProvidersMap.values.toList()

    /**
     * True only when signIn maps to exactly one provider and that provider is primary.
     */
    val hasSinglePrimarySignInOption get() = getSignInOptions().values.size == 1 && getSignInOptions().values.single().isPrimary()

    companion object {
        /** The config cache write's work (saveCacheConfig's callable): [config] replaces the cached file. */
        @JvmStatic
        fun parseConfig(repository: ClientConfigRepository, config: JsonElement): Unit = with(repository) {
            // Overwrites the private cache file with the config's JSON text, which
            // loadCachedConfig parses on the next construction.
            context.openFileOutput(cacheFileName, Context.MODE_PRIVATE).use {
                it.write(config.toString().toByteArray())
            }
        }
    }
}
