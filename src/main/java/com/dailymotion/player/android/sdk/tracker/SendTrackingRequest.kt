/*
 * Posts one tracking payload over HTTPS and turns the outcome into a TrackerError, or null on
 * success. The payload is written as UTF-8 JSON, then the HTTP status is checked, then the status
 * field of the response body decides the result. Every exit path disconnects the connection.
 */
package com.dailymotion.player.android.sdk.tracker

import com.dailymotion.player.android.sdk.Logger2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.OutputStreamWriter
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

internal class SendTrackingRequest(val session: TrackingSession, val payload: JSONObject, val eventName: String) {
    suspend fun run(): TrackerError? {
        // Used only as a log prefix; a missing key, empty array or wrong type falls back to
        // PlayerView@null instead of failing the send.
        val playerView = try {
            "PlayerView@" + (payload.getJSONArray("events").get(0) as JSONObject).getJSONObject("data")
                .getJSONObject("native_sdk").getString("player_view_instance_id")
        } catch (e: Exception) {
            "PlayerView@null"
        }

        with(FirebasePerfUrlConnection.instrument(URL("https://events.example").openConnection()) as HttpsURLConnection) {
            requestMethod = "POST"
            doOutput = true
            // Only the connect timeout is set here: 8 seconds, which is 8000 ms.
            connectTimeout = TimeUnit.SECONDS.toMillis(8).toInt()
            setRequestProperty("Accept", "*/*")
            setRequestProperty("Content-Type", "application/json")
            try {
                // Both use blocks close the writer and the stream even when writing throws; a
                // write failure returns an error without reading any response.
                outputStream.use {
                    OutputStreamWriter(it, Charsets.UTF_8).buffered().use { writer ->
                        writer.write(payload.toString())
                    }
                }
            } catch (e: Exception) {
                Logger2.logWarning("Exception caught while writing tracking payload: ${e.localizedMessage}", "dm_android_sdk_tracker")
                return TrackerError(e.localizedMessage, null).also { disconnect() }
            }

            // Any code other than 200, including other 2xx codes such as 204, counts as failure,
            // and its number is kept as errorCode.
            when (responseCode) {
                HttpsURLConnection.HTTP_OK -> {
                    // No access issue: continue below
                }
                else -> {
                    Logger2.logWarning("$playerView $eventName: http error ($responseCode)", "dm_android_sdk_tracker")
                    return TrackerError(message = "Http error", errorCode = responseCode).also { disconnect() }
                }
            }

            return try {
                val inputAsJson = JSONObject(inputStream.bufferedReader().readText())
                val status = inputAsJson.optString("status")
                // A missing status reads as an empty string and a missing error_code as 0, so such
                // replies give a TrackerError with an empty message and code 0.
                if (status == "ok") {
                    Logger2.logDebug("$playerView $eventName: success")
                    null
                } else {
                    val errorCode = inputAsJson.optInt("error_code")
                    Logger2.logWarning("$playerView $eventName: error($errorCode)", "dm_android_sdk_tracker")
                    TrackerError(status, errorCode)
                }
            } catch (e: Exception) {
                // Reached when the body is not a JSON object or cannot be read; the message comes
                // from the exception.
                Logger2.logWarning("Exception caught while sending tracking request: ${e.localizedMessage}", "dm_android_sdk_tracker")
                TrackerError(e.localizedMessage, null)
            } finally {
                disconnect()
            }
        }
    }
}
