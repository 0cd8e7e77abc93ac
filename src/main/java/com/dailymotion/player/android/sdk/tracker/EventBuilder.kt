/*
 * Builds the JSON bodies of tracking events for one player view. startEvent fills eventData with a
 * fresh record holding the event name and time, plus SDK, app, device, player, video and network
 * details. Callers may then add fields to eventData, and toPayload wraps it in the envelope that
 * is sent. The order must be startEvent, then edits, then toPayload, because each startEvent
 * discards the previous record.
 */
package com.dailymotion.player.android.sdk.tracker

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes the tracking event payloads of a player view.
 */
internal class EventBuilder(
    context: Context,
    private val playerViewId: String,
    private val playerId: String,
    private val videoId: String?,
) {

    /**
     * Keeping the application context means a passed-in Activity or other short-lived context is
     * not retained here.
     */
    private val context: Context = context.applicationContext
    /**
     * Public and mutable so event subclasses can add fields between startEvent and toPayload; it
     * starts empty, so calling toPayload before any startEvent sends an empty data object.
     */
    var eventData = JSONObject()

    fun startEvent(name: String, timestamp: Long): EventBuilder {

        eventData = JSONObject()
        eventData.apply {
            put("created_ts", timestamp)

            put("extra", JSONObject().apply { put("subname", name) })

            put("native_sdk", JSONObject().apply {
                put("player_view_instance_id", playerViewId)
                put("is_using_ads_sdk", Dailymotion.isAdsSdkAvailable())
                put("is_using_cast_sdk", Dailymotion.isCastSdkAvailable())

                val sdkVersion = Dailymotion.version()
                put("sdk_version", sdkVersion)
                // A version containing lowercase snapshot gives release-snapshot; any other,
                // including one with SNAPSHOT in capitals, gives release-prod.
                put("sdk_label", "release-${(if (sdkVersion.contains("snapshot")) "snapshot" else "prod")}")
                put("os_sdk_version", Build.VERSION.SDK_INT.toString())
            })

            put("app", JSONObject().apply {
                put("id", context.packageName)
                put("is_native", true)
                put("type", "AndroidApp")
            })

            put("device", JSONObject().apply {
                val deviceType = if (context.resources.getBoolean(R.bool.dm_sdk_player_android_sdk_is_tablet_device)) "tablet" else "mobile"
                val height = context.resources.displayMetrics.heightPixels
                val width = context.resources.displayMetrics.widthPixels
                put("type", deviceType)
                put("height", height)
                put("width", width)
                put("manufacturer", Build.MANUFACTURER)
                put("model", Build.MODEL)
            })

            put("player", JSONObject().apply {
                put("api", "nativeBridge")
                put("pubtool", "androidSdk")
                put("type", "photon")
                put("settings", JSONObject().apply { put("id", playerId) })
            })
            // The video block is left out entirely when no video id was given.
            videoId?.let {
                put("video", JSONObject().apply {
                    put("id", it)
                })
            }

            put("browser", JSONObject().apply {
                put("os_family", "Android")
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                // Yields null when the service is not a ConnectivityManager, when there is no
                // active network, or for network types other than wifi and mobile, such as
                // ethernet.
                val networkTypeName: String? = if (cm is ConnectivityManager) cm.activeNetworkInfo?.run {
                    when (type) {
                        ConnectivityManager.TYPE_WIFI -> "wifi"
                        ConnectivityManager.TYPE_MOBILE -> "cellular"
                        else -> null
                    }
                } else null
                // org.json removes the key when the value is null, so the field is absent when the
                // type is unknown.
                put("effective_connection_type", networkTypeName)
            })
        }

        return this
    }

    fun toPayload(): JSONObject {
        return JSONObject().apply {
            put("channel", "player")
            put("edward", "1.1")
            // sent_ts is read when the payload is built, so it can be later than created_ts from
            // startEvent.
            put("sent_ts", System.currentTimeMillis())

            put("events", JSONArray().apply {
                put(JSONObject().apply {
                    put("name", "dev_monitor")
                    put("version", "1.0")
                    put("data", eventData)
                })
            })
        }
    }
}
