/*
 * Maps a player message type and its JSON body to the matching OmidEvent subclass, passing the
 * event name as each event's first argument; a type not listed yields null.
 */
package com.dailymotion.player.android.sdk.ads.omid

import org.json.JSONObject

internal object OmidEventParser {
    fun parseEvent(type: String, eventName: String, json: JSONObject): OmidEvent? {
        return when (type) {
            "ad_loaded" -> {
                // getString and getBoolean throw JSONException when a key is absent, so an
                // ad_loaded body must carry position, skipOffset and autoplay.
                val position = json.getString("position")
                val skipOffsetStr = json.getString("skipOffset")
                // An unparsable offset falls back to zero: "5.5" gives 5.5f, while "" or "none"
                // gives 0f.
                val skipOffset = skipOffsetStr.toFloatOrNull() ?: 0f
                val autoplay = json.getBoolean("autoplay")
                AdLoadedEvent(eventName, position, skipOffset, autoplay)
            }

            "ad_play" -> AdPlayEvent(eventName)
            "ad_pause" -> AdPauseEvent(eventName)
            "ad_click" -> AdClickEvent(eventName)
            "ad_start" -> {
                // get throws if adData is missing; a value that is present but not an object
                // becomes null, and both durations then default to 0f.
                val adData = json.get("adData") as? JSONObject
                val adDuration = if (adData != null && adData.has("adDuration")) {
                    // Only numeric JSON values count: 30 gives 30f and 12.5 gives 12.5f, while a
                    // quoted "30" reaches the else branch and gives 0f.
                    when (val v = adData.get("adDuration")) {
                        is Int -> v.toFloat()
                        is Double -> v.toFloat()
                        is Long -> v.toFloat()
                        else -> 0f
                    }
                } else 0f
                val vastDuration = if (adData != null && adData.has("vastDuration")) {
                    when (val v = adData.get("vastDuration")) {
                        is Int -> v.toFloat()
                        is Double -> v.toFloat()
                        is Long -> v.toFloat()
                        else -> 0f
                    }
                } else 0f
                AdStartEvent(eventName, adDuration, vastDuration)
            }

            "ad_bufferStart" -> AdBufferStartEvent(eventName)
            "ad_bufferEnd" -> AdBufferEndEvent(eventName)
            "ad_timeupdate" -> {
                val time = json.getString("time")
                AdTimeUpdateEvent(eventName, time)
            }

            "ad_end" -> {
                // optString returns an empty string for a missing key, so reason and error are
                // never null here.
                val reason = json.optString("reason")
                val error = json.optString("error")
                AdEndEvent(eventName, reason, error)
            }

            "volumechange" -> {
                val muted = json.getBoolean("muted")
                VolumeChangeEvent(eventName, muted)
            }

            "fullscreenchange" -> {
                val fullscreen = json.getBoolean("fullscreen")
                FullscreenChangeEvent(eventName, fullscreen)
            }

            else -> null
        }
    }
}
