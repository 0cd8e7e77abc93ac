package app.analytics3

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsEventType
import app.gfk.GfkData
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.EventDataLayer
import com.nordetor.sdkanalytics.model.EventTypeEntity
import com.nordetor.sdkanalytics.provider.SDKAnalyticsProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics as ErrorReporter

class AnalyticsBridge(val context: Context) {

    private val contentUri by lazy {
        Uri.parse("content://${context.packageName}.analytics.content.provider/analytics")
    }

    @Volatile
    private var initialized = false

    var analyticsManager: AnalyticsManager? = null
        private set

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
                            ErrorReporter.getInstance().recordException(e)
                        }
                    } else {
                        ErrorReporter.getInstance().recordException(e)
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

    fun sendEvent(event: String?, layer: EventDataLayer?) {
        // Gson writes a null layer as "null", so the bundle always carries event_data.
        val layerJson = GsonHolder.GSON.toJson(layer)
        callManager(
            "send",
            bundleOf("event" to event, "event_data" to layerJson)
        ) { manager -> manager.send(event.orEmpty(), layer) }
    }

    fun trackMultimediaEvent(id: String, event: AnalyticsEventType, eventTime: Int) {
        val eventJson = GsonHolder.GSON.toJson(AnalyticsRemoteMultimediaEvent(id, event, eventTime))
        callManager(
            "track_multimedia_event",
            bundleOf("multimedia_event" to eventJson)
        ) { manager -> manager.trackAnalyticsEventType(id, event, eventTime) }
    }

    /**
     * [callManager] for a call whose answer is read: the provider's bundle (e.g. "ecid" for
     * "get_ecid"), or null when [fallback] ran on the local manager instead.
     */
    fun requestAction(
        method: String,
        extras: Bundle? = null,
        fallback: (AnalyticsManager) -> Unit = {}
    ): Bundle? = callManager(method, extras, fallback)

    /**
     * [callManager] with its extras given as a map of values, as the video trackers call it
     * ([callback] runs on the local manager).
     */
    fun callManager(method: String, data: Map<String, Any?>, callback: (AnalyticsManager) -> Any?): Bundle? =
        callManager(method, bundleOf(*data.toList().toTypedArray())) { manager -> callback(manager) }

    /** [callManager] for a call whose answer is not read. */
    fun sendAction(method: String, extras: Bundle?, action: (AnalyticsManager) -> Unit) {
        callManager(method, extras, action)
    }

    /** Sends [layer] under the event name [event]. */
    fun trackEvent(event: String, layer: EventDataLayer) {
        sendEvent(event, layer)
    }

    /** A button click: the layer under [EventTypeEntity.BUTTON_CLICK]. */
    fun trackClick(layer: EventDataLayer) {
        sendEvent(EventTypeEntity.BUTTON_CLICK.event, layer)
    }

    /**
     * A play or pause of a media item ([action]) reported under [eventName] with its layer; the
     * player's own position events go through [trackMultimediaEvent].
     */
    fun trackMediaEvent(action: AnalyticsEventType, eventName: String, layer: EventDataLayer) {
        sendEvent(eventName, layer)
    }

    /** Starts GfK's live-stream measurement for [data]. */
    fun playStreamLiveGFK(data: GfkData) {
        callManager(
            "play_stream_live_gfk",
            bundleOf("gfk_data" to GsonHolder.GSON.toJson(data))
        ) { manager -> manager.playStreamLiveGFK(data) }
    }

    /** Starts GfK's on-demand measurement for [data]. */
    fun playStreamOnDemandGFK(data: GfkData) {
        callManager(
            "play_stream_on_demand_gfk",
            bundleOf("gfk_data" to GsonHolder.GSON.toJson(data))
        ) { manager -> manager.playStreamOnDemandGFK(data) }
    }
}
