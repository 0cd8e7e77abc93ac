// Stand-in for Adobe Experience Platform Mobile SDK (core): com.adobe.marketing.mobile.MobileCore
package com.adobe.marketing.mobile

import android.app.Application
import android.util.Log

/**
 * No Adobe edge network here: it keeps the app id and log level, builds and registers extensions,
 * and dispatches each tracked action as a generic track event to the registered extensions.
 */
object MobileCore {
    private val apis = mutableListOf<ExtensionApi>()
    private var application: Application? = null
    private var appId: String? = null
    private var logLevel = LoggingMode.ERROR

    @JvmStatic
    fun initialize(application: Application, appId: String) {
        this.application = application
        this.appId = appId
    }

    @JvmStatic
    fun configureWithAppID(appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun setLogLevel(mode: LoggingMode) {
        logLevel = mode
    }

    @JvmStatic
    fun registerExtensions(extensions: List<Class<out Extension>>, completion: AdobeCallback<*>?) {
        for (cls in extensions) {
            val api = ExtensionApi()
            cls.getDeclaredConstructor(ExtensionApi::class.java).newInstance(api).register()
            synchronized(apis) { apis.add(api) }
        }
        @Suppress("UNCHECKED_CAST")
        (completion as AdobeCallback<Any?>?)?.call(null)
    }

    @JvmStatic
    fun trackAction(action: String, contextData: Map<String, String>?) {
        if (logLevel != LoggingMode.ERROR) Log.d("MobileCore", "trackAction $action ($appId)")
        val data = mapOf("action" to action, "contextdata" to (contextData ?: emptyMap<String, String>()))
        val event = Event("Analytics Track", "com.adobe.eventType.generic.track", "com.adobe.eventSource.requestContent", data)
        synchronized(apis) { apis.toList() }.forEach { it.dispatch(event) }
    }
}
