/*
 * Builds the player API URL from a PlayerConfigRequest, downloads the JSON over an
 * HttpURLConnection wrapped by Firebase Performance, and hands it to
 * PlayerConfigRequest.toPlayerConfiguration; any failure is logged and becomes a null result.
 */
package com.dailymotion.player.android.sdk.utils

import android.net.Uri
import com.dailymotion.player.android.sdk.Logger
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Performs HTTP calls to retrieve the configuration informations
 */
class PlayerConfigFetcher(
    private val request: PlayerConfigRequest,
) {
    suspend fun fetch(): PlayerConfiguration? {
        val uri = Uri.parse("https://api.dailymotion.com/")
            .buildUpon()
            .apply {
                appendPath("player")
                // A null playerId falls back to the default segment, giving the path
                // player/default.
                if (request.playerId == null) {
                    appendPath("default")
                } else {
                    appendPath(request.playerId)
                }
                // Fields are comma-joined into one query value, e.g. listOf("a", "b") gives
                // fields=a,b; an empty list gives an empty value.
                appendQueryParameter("fields", request.requestedFields.joinToString(","))
            }.build()

        val urlConnection =
            FirebasePerfUrlConnection.instrument(URL(uri.toString()).openConnection()) as HttpURLConnection

        return try {
            val json = urlConnection.inputStream.bufferedReader().readText().let { JSONObject(it) }
            PlayerConfigRequest.toPlayerConfiguration(request, json)
        } catch (e: Exception) {
            Logger.logError("Exception caught while retrieving player configuration: ${e.localizedMessage}")
            null
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            urlConnection.disconnect()
        }
    }
}
