package app.analytics3

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsEventType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.EventDataLayer
import com.nordetor.sdkanalytics.provider.SDKAnalyticsProvider

internal class AnalyticsBridge(val context: Context) {

    private val contentUri by lazy {
        Uri.parse("content://${context.packageName}.analytics.content.provider/analytics")
    }

    @Volatile
    private var initialized = false

    private var analyticsManager: AnalyticsManager? = null

    /**
     * Forwards [method] to the analytics content provider. When the provider is not
     * registered, the manager is created locally and [action] runs on it instead.
     */
    fun callManager(
        method: String,
        extras: Bundle? = null,
        action: (AnalyticsManager) -> Unit = {}
    ): Bundle? {
        // This method never goes through the provider: it always initializes locally and does
        // nothing if no manager results.
        if (method == "set_assurance_deeplink") {
            initialize()
            val manager = analyticsManager
            if (manager != null) {
                action(manager)
                return null
            }
        } else {
            // The provider is used only until a local manager exists; after that every call runs
            // locally.
            if (analyticsManager == null) {
                try {
                    // A successful provider call returns here, so the local action never runs as
                    // well.
                    return context.contentResolver.call(contentUri, method, null, extras)
                } catch (e: Throwable) {
                    if (e is IllegalArgumentException) {
                        val message = e.message
                        // An unregistered provider authority means no remote process, so fall back
                        // to a local manager.
                        if (message != null && message.contains("Unknown authority", ignoreCase = false)) {
                            initialize()
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            // Runs only if a manager exists; other failures leave it null and the action is
            // dropped.
            analyticsManager?.let(action)
        }
        return null
    }

    fun initialize() {
        // Double-checked with the @Volatile flag so the lock is taken only before first success.
        if (initialized) {
            return
        }
        synchronized(this) {
            if (!initialized) {
                analyticsManager = SDKAnalyticsProvider.create(context).analyticsManager
                // The manager stays assigned but the flag stays false, so later calls retry
                // initialization.
                val application = context.applicationContext as? Application ?: return
                val environment = AnalyticEnvironment.PRO
                analyticsManager?.getInstance(application)
                analyticsManager?.initTagManager(
                    "YOUR_ORG_ID/YOUR_PROPERTY_ID/launch-YOUR_ENVIRONMENT_ID",
                    environment
                )
                initialized = true
            }
        }
    }

    fun sendEvent(event: String, layer: EventDataLayer?) {
        // Gson writes a null layer as "null", so the bundle always carries event_data.
        val layerJson = GsonHolder.GSON.toJson(layer)
        callManager(
            "send",
            bundleOf("event" to event, "event_data" to layerJson)
        ) { manager -> manager.send(event, layer) }
    }

    fun trackMultimediaEvent(id: String, event: AnalyticsEventType, eventTime: Int) {
        val eventJson = GsonHolder.GSON.toJson(AnalyticsRemoteMultimediaEvent(id, event, eventTime))
        callManager(
            "track_multimedia_event",
            bundleOf("multimedia_event" to eventJson)
        ) { manager -> manager.trackAnalyticsEventType(id, event, eventTime) }
    }
}
