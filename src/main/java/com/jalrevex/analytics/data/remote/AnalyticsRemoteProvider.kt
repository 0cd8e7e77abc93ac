/*
 * Exposes an analytics SDK to other code through ContentProvider.call. Each recognized method name
 * first makes sure initialization has run, then decodes JSON strings from the extras bundle with a
 * shared Gson instance and forwards the results to one AnalyticsManager. Initialization is tried
 * in onCreate and again at the start of every handled call. A volatile flag plus a lock ensure the
 * setup completes at most once, even when calls overlap. Handled methods reply with a bundle,
 * which is empty except for get_ecid, and unknown names fall through to the base implementation.
 * The query, insert, update, delete and getType operations store and return nothing.
 */
package com.jalrevex.analytics.data.remote

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.EventDataLayer
import analytics2.MediaMetadata
import app.gfk.GfkData
import app.analytics3.AnalyticsRemoteConsents
import app.analytics3.AnalyticsRemoteCredentials
import app.analytics3.AnalyticsRemoteMediaInit
import app.analytics3.AnalyticsRemoteMultimediaEvent
import app.analytics3.GsonHolder

/**
 * ContentProvider that initializes the Analytics SDK and forwards calls to it.
 */
class AnalyticsRemoteProvider : ContentProvider() {

    /**
     * Set only after setup finishes. Being volatile, the unlocked check in ensureInitialized sees
     * the write from another thread.
     */
    @Volatile
    private var initialized = false
    /**
     * Built on first use, which happens inside the locked setup, so the provider's context is
     * already attached by then.
     */
    private val analyticsManager by lazy { AnalyticsManager(requireContext()) }

    /** Ensures SDK initialization happens exactly once. */
    private fun ensureInitialized() {
        // Fast path: once setup is done, no lock is taken.
        if (initialized) return
        synchronized(this) {
            // Checked again under the lock, because a second thread may have finished setup while
            // this one waited.
            if (!initialized) {
                val ctx = context ?: throw IllegalStateException("AnalyticsRemoteProvider context is null")
                // If the application context is not an Application, this returns without setting
                // the flag, so every later call tries setup again.
                val app = ctx.applicationContext as? Application ?: return
                val env = AnalyticEnvironment.PRO
                analyticsManager.getInstance(app)
                analyticsManager.initTagManager(
                    "YOUR_ADOBE_LAUNCH_ENVIRONMENT_ID",
                    env
                )
                // Written last, so other threads never see true before getInstance and
                // initTagManager have both returned.
                initialized = true
            }
        }
    }

    /**
     * Runs when the process starts, before Application.onCreate. It returns true even when setup
     * was skipped, because calls retry it anyway.
     */
    override fun onCreate(): Boolean {
        ensureInitialized()
        return true
    }

    /**
     * Nothing is stored here, so query and insert return null, and update and delete report zero
     * affected rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    /**
     * Dispatches on the method name. Every handled branch calls ensureInitialized before touching
     * the SDK, because onCreate may have left setup unfinished.
     */
    override fun call(
        method: String,
        arg: String?,
        extras: Bundle?
    ): Bundle? {
        when (method) {
            "get_ecid" -> {
                ensureInitialized()
                // The identifier is returned to the caller under the key "ecid".
                val ecid = analyticsManager.getEcid()
                return bundleOf("ecid" to ecid)
            }

            "update_credentials" -> {
                ensureInitialized()
                // When extras or the credentials string is missing, the SDK is not called, yet the
                // same empty bundle is returned. The caller cannot tell the two cases apart.
                extras?.getString("credentials")?.let { json ->
                    val proxy = GsonHolder.GSON.fromJson(json, AnalyticsRemoteCredentials::class.java)
                    analyticsManager.updateCredentials(
                        proxy.userId,
                        proxy.authType
                    )
                }
                // An empty bundle tells the caller the method was recognized. A null reply comes
                // only from unknown names.
                return bundleOf()
            }

            "update_consents" -> {
                ensureInitialized()
                extras?.getString("consents")?.let { json ->
                    val proxy = GsonHolder.GSON.fromJson(json, AnalyticsRemoteConsents::class.java)
                    analyticsManager.updateConsents(
                        proxy.purposes as Map<String, Boolean>,
                        proxy.vendor as Map<String, Boolean>,
                        "didomi <2.25.1> <com.example.newsapp>-<newsapp>-consent update Android"
                    )
                }
                return bundleOf()
            }

            "track_multimedia_event" -> {
                ensureInitialized()
                extras?.getString("multimedia_event")?.let { json ->
                    val proxy = GsonHolder.GSON.fromJson(json, AnalyticsRemoteMultimediaEvent::class.java)
                    analyticsManager.trackAnalyticsEventType(
                        proxy.id,
                        proxy.event,
                        proxy.eventTime
                    )
                }
                return bundleOf()
            }

            "set_assurance_deeplink" -> {
                ensureInitialized()
                // Forwards the raw deeplink string as-is; no JSON decoding happens here.
                extras?.getString("deeplink")?.let(analyticsManager::setAssuranceDeeplink)
                return bundleOf()
            }

            "send" -> {
                ensureInitialized()
                // Unlike the other branches, send always reaches the SDK. A missing event name
                // becomes "", and a missing event_data passes null data.
                val name = extras?.getString("event").orEmpty()
                val data = extras?.getString("event_data")?.let { json ->
                    GsonHolder.GSON.fromJson(json, EventDataLayer::class.java)
                }
                analyticsManager.send(name, data)
                return bundleOf()
            }

            "initialize_multimedia_item" -> {
                ensureInitialized()
                extras?.getString("media_init")?.let { json ->
                    val proxy = GsonHolder.GSON.fromJson(json, AnalyticsRemoteMediaInit::class.java)
                    analyticsManager.initializeMultimediaItem(
                        proxy.id,
                        proxy.provider,
                        proxy.providerId,
                        proxy.type,
                        proxy.metadata
                    )
                }
                return bundleOf()
            }

            "update_position" -> {
                ensureInitialized()
                // Bundle.getInt returns 0 for an absent key, so both missing extras and a missing
                // key report position 0.
                analyticsManager.updatePosition(extras?.getInt("position") ?: 0)
                return bundleOf()
            }

            "play_stream_on_demand_gfk" -> {
                ensureInitialized()
                extras?.getString("gfk_data")?.let { json ->
                    val gfk = GsonHolder.GSON.fromJson(json, GfkData::class.java)
                    analyticsManager.playStreamOnDemandGFK(gfk)
                }
                return bundleOf()
            }

            "play_stream_live_gfk" -> {
                ensureInitialized()
                extras?.getString("gfk_data")?.let { json ->
                    val gfk = GsonHolder.GSON.fromJson(json, GfkData::class.java)
                    analyticsManager.playStreamLiveGFK(gfk)
                }
                return bundleOf()
            }

            "stop_multimedia_gfk" -> {
                ensureInitialized()
                // As with position, an absent bundle or key yields a time of 0.
                val time = extras?.getLong("time") ?: 0L
                analyticsManager.stopMultimediaGFK(time)
                return bundleOf()
            }

            "play_comscore" -> {
                ensureInitialized()
                analyticsManager.playComScore()
                return bundleOf()
            }

            "pause_comscore" -> {
                ensureInitialized()
                analyticsManager.pauseComScore()
                return bundleOf()
            }

            "end_comscore" -> {
                ensureInitialized()
                analyticsManager.endComScore()
                return bundleOf()
            }

            "create_playback_session_comscore" -> {
                ensureInitialized()
                extras?.getString("comscore_data")?.let { json ->
                    val data = GsonHolder.GSON.fromJson(json, MediaMetadata::class.java)
                    analyticsManager.createPlaybackSessionComScore(data)
                }
                return bundleOf()
            }

            "initialize" -> {
                // Lets callers trigger setup ahead of time without sending any data.
                ensureInitialized()
                return bundleOf()
            }
        }

        // Reached only for unrecognized names; the base ContentProvider.call returns null.
        return super.call(method, arg, extras)
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
