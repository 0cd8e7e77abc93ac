/*
 * Turns the player's current state into a CastMedia and, on success, binds cast controls to it and
 * starts casting. The cast context and five state fields (video id, stream URL, title, owner
 * screen name, duration) must all be non-null; otherwise onPrepareFailed is called with the log
 * callback and tag. On success the media is stored on castController, and a controls view and its
 * controller are each reused or created. The controller is then rebound with a new CastCallback
 * and told to start casting if needed. Finally castController.mutex is unlocked and
 * PrepareCastMediaSuccess is launched on the main dispatcher.
 */
package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.Logger2
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.cast.CastMedia
import com.dailymotion.player.android.sdk.cast.DependencyManager
import com.dailymotion.player.android.sdk.webview.PlayerWebController
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun prepareCastCoroutine(
    castController: CastController,
    playerView: PlayerView,
    playerState: PlayerEvent.PlayerState,
    videoMetadata: VideoMetadata,
    runnable: CastLogCallback,
    logTag: String,
    playerWebController: PlayerWebController
) {
    // A null cast context skips the whole check chain and leads to the failure branch below.
    val castAvailable = castController.castContext?.let {
        val context = playerView.context
        val videoId = playerState.videoId
        // Each required state field is checked in order; the first null is logged and makes the
        // whole let return null, so later fields go unchecked.
        if (videoId == null) {
            Logger2.logError("Cast media video id is null")
            null
        } else {
            val videoUrl: String? = playerState.videoStreamUrl
            if (videoUrl == null) {
                Logger2.logError("Cast media url is null")
                null
            } else {
                val videoTitle = playerState.videoTitle
                if (videoTitle == null) {
                    Logger2.logError("Cast media video title is null")
                    null
                } else {
                    val videoChannelName = playerState.videoOwnerScreenname
                    if (videoChannelName == null) {
                        Logger2.logError("Cast media channel name is null")
                        null
                    } else {
                        val videoDuration = playerState.videoDuration
                        if (videoDuration == null) {
                            Logger2.logError("Cast media video duration is null")
                            null
                        } else {
                            val displayMetrics = context.resources.displayMetrics
                            val screenHeight = displayMetrics.heightPixels
                            // Using the shorter screen side gives the same choice in portrait and
                            // landscape.
                            val minScreenSize = Math.min(displayMetrics.widthPixels, screenHeight)

                            val bestArtworkUrl: String

                            // Smallest poster larger than the screen, else the largest one available
                            val posters = playerState.videoPosters
                            if (posters == null || posters.isEmpty()) {
                                bestArtworkUrl = "https://images.example/default/120x120"
                            } else {
                                val largerPosters = ArrayList<Int>()
                                for (posterSize in posters.keys) {
                                    if (posterSize > minScreenSize) {
                                        largerPosters.add(posterSize)
                                    }
                                }
                                // Example: minScreenSize 1080 with poster sizes 240, 720, 1080 and
                                // 1440 picks 1440, since 1080 is not strictly larger; with only
                                // 240 and 720 it picks 720.
                                val bestArtworkPosterSize = if (largerPosters.isEmpty()) {
                                    posters.keys.max()
                                } else {
                                    largerPosters.min()
                                }
                                // The lookup returns a nullable value, so the default URL covers a
                                // missing entry.
                                bestArtworkUrl = posters[bestArtworkPosterSize]
                                    ?: "https://images.example/default/120x120"
                            }

                            // Live only when mode is exactly "live"; treated as video for any
                            // mediaType other than "audio".
                            CastMedia(
                                videoId,
                                videoTitle,
                                videoChannelName,
                                bestArtworkUrl,
                                videoUrl,
                                videoMetadata.mode == "live",
                                videoMetadata.mediaType != "audio",
                                videoDuration.toLong(),
                                0L
                            )
                        }
                    }
                }
            }
        }
    }
    if (castAvailable == null) {
        castController.onPrepareFailed(runnable, "Could create CastMedia", logTag)
    } else {
        castController.castMedia = castAvailable
        Logger2.log("==> $logTag Preparing CastControlsView ...")
        // A controls view already registered on the player view is reused, so repeated prepares
        // don't stack new views.
        var castControlsView = playerView.registeredCastControlsView
        if (castControlsView == null) {
            Logger2.log("==> $logTag Creating new CastControlsView")
            castControlsView = DependencyManager.createCastControlsView(playerView.context)
            playerView.registerCastControlsView(castControlsView)
        } else {
            Logger2.log("==> $logTag Re-using existing CastControlsView")
        }

        // The controller is likewise created once and kept on castController for later prepares.
        var controller2 = castController.controlsViewController
        if (controller2 == null) {
            controller2 = DependencyManager.createCastControlsViewController(playerView.context)
            castController.controlsViewController = controller2
        }
        // Detaching first lets a reused controller rebind to this view with the new media.
        controller2.detachFromControlsView(castControlsView)
        controller2.attachToControlsView(castControlsView, castAvailable)
        controller2.setCallback(
            CastCallback(
                logTag,
                playerWebController,
                playerView,
                castAvailable,
                castController,
            )
        )
        controller2.startCastIfNeeded()
        Logger2.log("==> $logTag Preparing CastControlsView SUCCESS")
        // Releases castController.mutex only after all wiring is done; unlocking a kotlinx Mutex
        // that is not locked throws, so the caller must hold it.
        castController.mutex.unlock(null)
        Logger2.log("==> $logTag Unlock mutex")
        // The success callback runs in a new main-dispatcher coroutine, after the mutex is
        // released.
        CoroutineScope(Dispatchers.Main).launch(block = PrepareCastMediaSuccess(runnable))
    }
}
