/*
 * Turns one player message into a typed PlayerEvent, given the message's type string, its payload
 * string and its parsed JSONObject. A single when on the type picks the event class, and any type
 * not listed gives null. Each result keeps the payload string as passed in and adds fields read
 * from json. Fields read with getString, getLong, getDouble, getBoolean or getJSONArray are
 * required: if one is missing or can't be coerced, org.json throws JSONException out of
 * parseEvent. Fields read with opt methods fall back instead: optString to an empty string,
 * optLong to 0, optDouble to NaN and optBoolean to false.
 */
package com.dailymotion.player.android.sdk.webview.events

import com.dailymotion.player.android.sdk.utils.getStringOrNull
import org.json.JSONObject

object PlayerEventFactory {

    fun parseEvent(eventType: String, payload: String, json: JSONObject): PlayerEvent? {
        return when (eventType) {
            "apiready" -> ApiReadyEvent(payload)

            "ad_start" -> {
                // The ad data fields are read but not forwarded to the event
                val adDataJson = json.optJSONObject("adData")
                adDataJson?.let {
                    if (it.has("adDuration")) {
                        // get is guarded by has because get throws when the key is absent. A value
                        // of any non-numeric type matches no branch and is simply passed over.
                        when (val value = it.get("adDuration")) {
                            is Int -> value.toInt()
                            is Double -> value.toDouble()
                            is Long -> value.toLong()
                        }
                    }
                    if (it.has("vastDuration")) {
                        when (val value = it.get("vastDuration")) {
                            is Int -> value.toInt()
                            is Double -> value.toDouble()
                            is Long -> value.toLong()
                        }
                    }
                    // optString returns an empty string for an absent key, so these reads never
                    // throw.
                    it.optString("advertiserName")
                    it.optString("adDataDescription")
                    it.optString("title")
                    it.optString("creativeId")
                    it.optString("id")
                }
                // Both fields use optString, so a message without position or type still yields an
                // event, with empty strings.
                AdStartEvent(
                    payload,
                    position = json.optString("position"),
                    type = json.optString("type")
                )
            }

            "ad_readytofetch" -> PlayerEvent.AdReadyToFetch(payload, position = getStringOrNull("position", json) ?: "")

            "ad_loaded" -> {
                // Stays empty when verificationScripts is absent or isn't an array, because
                // optJSONArray then returns null.
                val verificationScripts = mutableListOf<PlayerEvent.AdLoaded.VerificationScript>()
                json.optJSONArray("verificationScripts")?.let { scriptsArray ->
                    for (i in 0 until scriptsArray.length()) {
                        // Entries that aren't JSON objects are skipped rather than failing the
                        // whole event, e.g. [{"vendor":"v"}, "x"] gives one script.
                        val script = scriptsArray[i] as? JSONObject ?: continue
                        verificationScripts += PlayerEvent.AdLoaded.VerificationScript(
                            resource = script.optString("resource"),
                            vendor = script.optString("vendor"),
                            parameters = script.optString("parameters")
                        )
                    }
                }

                // All four fields are required. skipOffset is read as a string and then converted
                // with toInt: a JSON 5 becomes "5" and then 5, but 5.0 becomes "5.0" and toInt
                // throws NumberFormatException.
                PlayerEvent.AdLoaded(
                    payload,
                    position = json.getString("position"),
                    skipOffset = json.getString("skipOffset").toInt(),
                    autoplay = json.getBoolean("autoplay"),
                    skippable = json.getBoolean("skippable"),
                    verificationScripts = verificationScripts
                )
            }

            "ad_pause" -> AdPauseEvent(payload)
            "ad_click" -> AdClickEvent(payload)
            "ad_play" -> AdPlayEvent(payload)
            "ad_impression" -> AdImpressionEvent(payload)

            "ad_end" -> {
                // Every field is optional here, and each missing one becomes an empty string.
                PlayerEvent.AdEnd(
                    payload,
                    reason = json.optString("reason"),
                    type = json.optString("type"),
                    position = json.optString("position"),
                    error = json.optString("error")
                )
            }

            "ad_timeupdate" -> {
                AdTimeUpdateEvent(
                    payload,
                    time = json.getString("time").toDouble()
                )
            }

            "ad_durationchange" -> {
                // getLong accepts numbers and numeric strings and drops any fraction, so 30.9
                // becomes 30.
                AdDurationChangeEvent(payload, duration = json.getLong("duration"))
            }

            "playing" -> PlayingEvent(payload)
            "pause" -> PauseEvent(payload)
            "play" -> PlayEvent(payload)
            "start" -> StartEvent(payload)
            "end" -> EndEvent(payload)
            "progress" -> ProgressEvent(payload, time = json.getLong("time"))
            "seeking" -> SeekingEvent(payload, position = json.getLong("time"))
            "seeked" -> SeekedEvent(payload, position = json.getLong("time"))
            "waiting" -> WaitingEvent(payload)

            "timeupdate" -> {
                // getLong truncates the value, so a time of 3.7 is stored as 3. A missing time
                // throws.
                TimeUpdateEvent(payload, time = json.getLong("time"))
            }

            "video_durationchange" -> {
                // duration is required here, unlike in videochange, where a missing duration
                // becomes 0.
                VideoDurationChangeEvent(
                    payload,
                    duration = json.getLong("duration")
                )
            }

            "videochange" -> {
                // Only the two numbers use optLong and default to 0 when absent. The string fields
                // go through getStringOrNull, whose results are nullable.
                PlayerEvent.VideoChange(
                    payload,
                    videoId = getStringOrNull("videoId", json),
                    title = getStringOrNull("title", json),
                    createdTime = json.optLong("createdTime"),
                    ownerId = getStringOrNull("ownerId", json),
                    ownerUsername = getStringOrNull("ownerUsername", json),
                    ownerScreenname = getStringOrNull("ownerScreenname", json),
                    duration = json.optLong("duration")
                )
            }

            "volumechange" -> {
                // volume and muted are both required, so a message carrying only one of them
                // throws.
                VolumeChangeEvent(
                    payload,
                    volume = json.getDouble("volume"),
                    muted = json.getBoolean("muted")
                )
            }

            "subtitlechange" -> {
                // subtitle is required. getString coerces a non-string value, such as a number,
                // into its text form.
                SubtitleChangeEvent(payload, subtitle = json.getString("subtitle"))
            }

            "fullscreenchange" -> {
                // getBoolean also accepts the strings "true" and "false", ignoring case. Any other
                // value throws.
                FullscreenChangeEvent(payload, fullscreen = json.getBoolean("fullscreen"))
            }

            "presentationmodechange" -> {
                // mode is required, so parsing fails without it, even though
                // PresentationModeChangeEvent exposes no mode property.
                PresentationModeChangeEvent(payload, mode = json.getString("mode"))
            }

            "scalemodechange" -> {
                ScaleModeChangeEvent(payload, scaleMode = json.getString("scaleMode"))
            }

            "playbackspeedchange" -> {
                // speed is required and read as a double, so an integer speed such as 2 becomes
                // 2.0.
                PlayerEvent.PlaybackSpeedChange(payload, speed = json.getDouble("speed"))
            }

            "qualitychange" -> {
                QualityChangeEvent(payload, quality = json.getString("quality"))
            }

            "qualitiesavailable" -> {
                // The list is filled from a required array. A missing qualities key throws before
                // any event is built.
                val qualities = ArrayList<String>()
                val qualitiesArray = json.getJSONArray("qualities")
                for (i in 0 until qualitiesArray.length()) {
                    val value = qualitiesArray.get(i)
                    // Only string entries are kept: ["auto", 1080, "720"] gives ["auto", "720"],
                    // because 1080 is parsed as a number.
                    if (value is String) {
                        qualities.add(value)
                    }
                }
                // toList gives the event a read-only list, separate from the ArrayList being
                // filled.
                QualitiesAvailableEvent(payload, qualitiesReady = qualities.toList())
            }

            "subtitlesavailable" -> {
                // Same rules as qualitiesavailable: the array is required and entries that aren't
                // strings are dropped.
                val subtitles = ArrayList<String>()
                val subtitlesArray = json.getJSONArray("subtitles")
                for (i in 0 until subtitlesArray.length()) {
                    val value = subtitlesArray.get(i)
                    if (value is String) {
                        subtitles.add(value)
                    }
                }
                SubtitlesAvailableEvent(payload, subtitleList = subtitles.toList())
            }

            "playback_ready" -> {
                PlaybackReadyEvent(payload)
            }

            "video_start" -> {
                VideoStartEvent(payload)
            }

            "video_end" -> {
                VideoEndEvent(payload)
            }

            "ima_ad_requested" -> {
                // Both adTagUrl and vastLoadTimeout must be present. A missing or non-numeric
                // timeout throws even though only adTagUrl reaches the event.
                val adTagUrl = json.getString("adTagUrl")
                // Required field, but its value is not forwarded to the event
                json.getLong("vastLoadTimeout")
                ImaAdRequestedEvent(
                    payload,
                    adTagUrl = adTagUrl
                )
            }

            "playback_resolution" -> {
                // The "playback_resolution" type maps to PlaybackPermission, and both status and
                // reason are required.
                PlayerEvent.PlaybackPermission(
                    payload,
                    status = json.getString("status"),
                    reason = json.getString("reason")
                )
            }

            "ad_companions" -> {
                AdCompanionsEvent(payload)
            }

            "ima_ad_stopped" -> {
                ImaAdStoppedEvent(payload)
            }

            "fullscreen_toggle_requested" -> {
                FullscreenToggleRequestedEvent(payload)
            }

            "error" -> ErrorEvent2(
                payload,
                code = json.getString("code"),
                title = json.getString("title"),
                message = json.getString("message")
            )

            "playerstate" -> {

                // A missing key, an explicit JSON null and a non-object value all lead to a null
                // error. Only a nested object produces an Error.
                val error = if (json.has("playerError") && !json.isNull("playerError")) {
                    when (val value = json.get("playerError")) {
                        is JSONObject ->
                            PlayerEvent.PlayerState.Error(
                                getStringOrNull("title", value),
                                getStringOrNull("message", value)
                            )

                        else -> null
                    }
                } else {
                    null
                }

                // Same guard as playerError. Inside the object, adCompanionRequired falls back to
                // false when absent.
                val adCompanion = if (json.has("adCompanion") && !json.isNull("adCompanion")) {
                    when (val value = json.get("adCompanion")) {
                        is JSONObject ->
                            PlayerEvent.PlayerState.AdCompanion(
                                id = getStringOrNull("id", value),
                                adId = getStringOrNull("adId", value),
                                sequence = getStringOrNull("sequence", value),
                                apiFramework = getStringOrNull("apiFramework", value),
                                type = getStringOrNull("type", value),
                                adCompanionRequired = value.optBoolean("adCompanionRequired")
                            )

                        else -> null
                    }
                } else {
                    null
                }

                // Builds a map from integer keys to strings out of a nested object, and yields
                // null unless that value is a JSON object.
                val videoPosters = if (json.has("videoPosters") && !json.isNull("videoPosters")) {
                    when (val value = json.get("videoPosters")) {
                        is JSONObject -> mutableMapOf<Int, String>().also {
                            // Each key must be an integer string, or toInt throws:
                            // {"180":"a","720":"b"} gives {180="a", 720="b"}, while a key such as
                            // "small" fails the whole event. Keys whose getStringOrNull result is
                            // null are left out.
                            value.keys().forEach { key ->
                                val index = key.toInt()
                                getStringOrNull(key, value)
                                    ?.run { it[index] = this }
                            }
                        }

                        else -> null
                    }
                } else {
                    null
                }

                // Every field here is optional. Missing booleans become false, adSkipOffset
                // becomes 0, missing doubles become NaN rather than 0, and videoStreamUrl becomes
                // an empty string.
                PlayerEvent.PlayerState(
                    payload,
                    adDescription = getStringOrNull("adDescription", json),
                    adAdvertiserName = getStringOrNull("adAdvertiserName", json),
                    adCreativeAdId = getStringOrNull("adCreativeAdId", json),
                    adCreativeId = getStringOrNull("adCreativeId", json),
                    adEndedReason = getStringOrNull("adEndedReason", json),
                    adError = getStringOrNull("adError", json),
                    adId = getStringOrNull("adId", json),
                    adIsPlaying = json.optBoolean("adIsPlaying"),
                    adIsSkippable = json.optBoolean("adIsSkippable"),
                    adPosition = getStringOrNull("adPosition", json),
                    adSkipOffset = json.optLong("adSkipOffset"),
                    adTitle = getStringOrNull("adTitle", json),
                    playerAspectRatio = getStringOrNull("playerAspectRatio", json),
                    playerIsCriticalPathReady = json.optBoolean("playerIsCriticalPathReady"),
                    playerIsPlaybackAllowed = json.optBoolean("playerIsPlaybackAllowed"),
                    playerPlaybackPermissionReason = getStringOrNull("playerPlaybackPermissionReason", json),
                    playerPresentationMode = getStringOrNull("playerPresentationMode", json),
                    playerScaleMode = getStringOrNull("playerScaleMode", json),
                    videoIsCreatedForKids = json.optBoolean("videoIsCreatedForKids"),
                    playerAreControlsEnabled = json.optBoolean("playerAreControlsEnabled"),
                    playerIsMuted = json.optBoolean("playerIsMuted"),
                    playerIsPlaying = json.optBoolean("playerIsPlaying"),
                    playerIsBuffering = json.optBoolean("playerIsBuffering"),
                    playerPlaybackSpeed = json.optDouble("playerPlaybackSpeed"),
                    playerIsNavigationEnabled = json.optBoolean("playerIsNavigationEnabled"),
                    playerIsReplayScreen = json.optBoolean("playerIsReplayScreen"),
                    videoIsPasswordRequired = json.optBoolean("videoIsPasswordRequired"),
                    playerIsStartScreen = json.optBoolean("playerIsStartScreen"),
                    playerIsAlertDialogDisplayed = json.optBoolean("playerIsAlertDialogDisplayed"),
                    playerPrevVideo = getStringOrNull("playerPrevVideo", json),
                    playerNextVideo = getStringOrNull("playerNextVideo", json),
                    videoOwnerId = getStringOrNull("videoOwnerId", json),
                    videoOwnerUsername = getStringOrNull("videoOwnerUsername", json),
                    videoOwnerScreenname = getStringOrNull("videoOwnerScreenname", json),
                    videoQualitiesList = json.optJSONArray("videoQualitiesList")?.let { array ->
                        val qualities = ArrayList<String>()
                        for (i in 0 until array.length()) {
                            val value = array.get(i)
                            // Only string entries are kept, as in qualitiesavailable, but here the
                            // array itself may be absent.
                            if (value is String) {
                                qualities.add(value)
                            }
                        }
                        // An empty result becomes null, so a missing array, [] and [1080] all give
                        // videoQualitiesList = null instead of an empty list.
                        qualities.ifEmpty { null }
                    },
                    videoQuality = getStringOrNull("videoQuality", json),
                    videoSubtitlesList = json.optJSONArray("videoSubtitlesList")?.let { array ->
                        val subtitles = ArrayList<String>()
                        for (i in 0 until array.length()) {
                            val value = array.get(i)
                            if (value is String) {
                                subtitles.add(value)
                            }
                        }
                        // As with qualities, no surviving string entries means videoSubtitlesList
                        // is null, never an empty list.
                        subtitles.ifEmpty { null }
                    },
                    videoSubtitles = getStringOrNull("videoSubtitles", json),
                    videoId = getStringOrNull("videoId", json),
                    videoTitle = getStringOrNull("videoTitle", json),
                    videoCreatedTime = json.optDouble("videoCreatedTime"),
                    playerVolume = json.optDouble("playerVolume"),
                    adTime = json.optDouble("adTime"),
                    adDuration = json.optDouble("adDuration"),
                    videoTime = json.optDouble("videoTime"),
                    videoDuration = json.optDouble("videoDuration"),
                    error = error,
                    adCompanion = adCompanion,
                    videoStreamUrl = json.optString("videoStreamUrl"),
                    videoPosters = videoPosters
                )
            }

            else -> null
        }
    }

}
