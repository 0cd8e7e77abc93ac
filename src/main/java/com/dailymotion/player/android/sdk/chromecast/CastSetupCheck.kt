/*
 * Runs one cast-setup attempt for a video. It takes the controller's mutex, checks that the cast
 * SDK is available, stops any cast in progress, and then asks the web player for its state. When
 * the state arrives through the listener, the player's video id is compared with the media already
 * being cast. On a match, the mutex is released and setup success is reported. Otherwise the mode
 * and media type are fetched from the video API on the IO dispatcher, and the result goes either
 * to PrepareCastCoroutine on the main thread or to the controller as a failure.
 */
package com.dailymotion.player.android.sdk.chromecast

import android.net.Uri
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.Logger
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.webview.CastMediaSetup
import com.dailymotion.player.android.sdk.webview.PlayerStateListener
import com.dailymotion.player.android.sdk.webview.PlayerWebController
import com.dailymotion.player.android.sdk.webview.bridge.GetPlayerStateMessage
import com.dailymotion.player.android.sdk.webview.bridge.ResetPlayerMessage
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Each instance serves one attempt, and the listener built in run captures all four constructor
 * values.
 */
class CastSetupCheck(
    private val setupTarget: ChromecastSetup,
    private val controller: CastController,
    private val webPlayer: PlayerWebController,
    private val videoId: String,
) {

    /**
     * Suspends on the controller's mutex until the previous holder unlocks it, so setup attempts
     * on one controller run one after another. The call returns once the state request is
     * dispatched, before any reply arrives.
     */
    suspend fun run() {
        // Reads isLocked before locking, so the log shows whether this call is about to wait.
        Logger.log("==> $videoId Mutex is locked? ${controller.mutex.isLocked}")
        controller.mutex.lock()

        // When the cast SDK is missing, the failure is reported and nothing is sent to the player.
        if (!Dailymotion.isCastSdkAvailable()) {
            controller.reportFailure(setupTarget, MISSING_CAST_SDK, videoId)
            return
        }

        // Player commands and listener registration run on the main dispatcher.
        withContext(Dispatchers.Main) {
            // Terminate any ongoing casting to start from a fresh state.
            if (controller.isCasting) {
                // The reset message goes to the web player before the controller stops casting.
                val resetEvent = ResetPlayerMessage()
                webPlayer.commandBridge.dispatch(resetEvent)
                controller.stopCasting(webPlayer)
            }

            Logger.log("==> $videoId Retrieving player state ... ")
            // Setup continues only when this callback fires with the state requested at the end of
            // run.
            val playerStateListener = object : PlayerStateListener {
                override fun onPlayerStateReceived(
                    playerView: PlayerView,
                    playerState: PlayerEvent.PlayerState,
                ) {
                    Logger.log("==> $videoId Retrieving player state SUCCESS")
                    // Run on IO dispatcher as we run several IO operations.
                    CoroutineScope(Dispatchers.IO).launch {
                        // A player state with no video id never counts as the same media, even
                        // when nothing is cast.
                        val metadata = if (playerState.videoId != null && castMediaVideoId() == playerState.videoId) {
                            Logger.log("==> $videoId Trying to setup the same cast media. Stopping process.")
                            // Within this class, the mutex is unlocked only on this same-media
                            // path.
                            controller.mutex.unlock()
                            Logger.log("==> $videoId Unlock mutex")
                            // Assumes setupTarget is a CastMediaSetup; the cast throws otherwise.
                            CoroutineScope(Dispatchers.Main).launch {
                                val castMediaSetup = setupTarget as CastMediaSetup
                                Logger.log("${castMediaSetup.tag} prepareCastMedia SUCCESS")
                                castMediaSetup.playerSetupListener?.onPlayerSetupSuccess(castMediaSetup.playerView)
                            }
                            // Leaves the coroutine, so neither failure nor PrepareCastCoroutine
                            // runs for media that is already cast.
                            return@launch
                        } else {
                            Logger.log("==> $videoId Retrieving video metadata ...")
                            val apiVideoId = playerState.videoId
                            if (apiVideoId == null) {
                                Logger.logError("VideoMetadata is invalid: missing video id field")
                                null
                            } else {
                                val requestedFields = listOf(QUERY_FIELD_MODE, QUERY_FIELD_MEDIA_TYPE)
                                val uri = Uri.parse("https://api.dailymotion.com/").buildUpon()
                                    .appendPath("video").apply {
                                        appendPath(apiVideoId)
                                        appendQueryParameter("fields", requestedFields.joinToString(","))
                                    }.build()

                                val connection = URL(uri.toString()).openConnection() as HttpURLConnection

                                try {
                                    // Reading inputStream performs the request; an error HTTP
                                    // status throws here and is caught below.
                                    val input = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8))
                                    val scriptResult = input.readText()
                                    val apiResponse = JSONObject(scriptResult)
                                    val mode = if (!apiResponse.has(QUERY_FIELD_MODE)) null else
                                        apiResponse.getString(QUERY_FIELD_MODE)
                                    val mediaType = if (!apiResponse.has(QUERY_FIELD_MEDIA_TYPE)) null else
                                        apiResponse.getString(QUERY_FIELD_MEDIA_TYPE)

                                    // Both fields are required, and either one missing yields null
                                    // metadata.
                                    if (mode == null) {
                                        Logger.logError("VideoMetadata is invalid: missing mode id field")
                                        null
                                    } else if (mediaType == null) {
                                        Logger.logError("VideoMetadata is invalid: missing mediaType field")
                                        null
                                    } else {
                                        VideoMetadata(apiVideoId, mode, mediaType)
                                    }
                                } catch (ex: Exception) {
                                    Logger.logError("Exception caught while retrieving video metadata: ${ex.localizedMessage}")
                                    null
                                } finally {
                                    // Runs on every path, including the early nulls and caught
                                    // exceptions.
                                    connection.disconnect()
                                }
                            }
                        }

                        // Null here covers a missing player video id, missing API fields and
                        // failed requests alike.
                        if (metadata == null) {
                            Logger.log("==> $videoId Retrieving video metadata KO")
                            controller.reportFailure(setupTarget, FAIL_TO_RETRIEVE_VIDEO_METADATA, videoId)
                        } else {
                            Logger.log("==> $videoId Retrieving video metadata SUCCESS")
                            // Switches back to the main thread for PrepareCastCoroutine; no unlock
                            // happens in this branch.
                            withContext(Dispatchers.Main) {
                                PrepareCastCoroutine(controller, playerView, playerState, metadata, setupTarget, videoId, webPlayer).run()
                            }
                        }
                    }
                }

                // Returns null when nothing is cast, which never matches because of the null check
                // on the player's id.
                private fun castMediaVideoId(): String? {
                    return controller.castMedia?.videoId
                }
            }

            // The listener is registered before the request is sent, so the reply has a receiver.
            webPlayer.playerStateListener = playerStateListener
            val getPlayerStateEvent = GetPlayerStateMessage()
            webPlayer.commandBridge.dispatch(getPlayerStateEvent)
        }
    }

    companion object {
        /**
         * Used both as the requested fields in the query and as the keys read from the response.
         */
        const val QUERY_FIELD_MODE = "mode"
        const val QUERY_FIELD_MEDIA_TYPE = "media_type"

        private const val MISSING_CAST_SDK = "Missing dailymotion cast sdk"
        private const val FAIL_TO_RETRIEVE_VIDEO_METADATA = "Could not retrieve video metadata"
    }
}
