/*
 * Bridges Dailymotion player lifecycle callbacks to the AdvancedVideoPlayer's event handler.
 * Start, end and error become PlaybackStartedEvent, PlaybackEndedEvent and PlayerFailed, the same
 * start and end event types the YouTube web view runnables deliver; every other callback only runs
 * the interface default. The handler is read on each call and may be null, in which case the event
 * is dropped while the log line is still written.
 */
package app.video

import android.util.Log
import androidx.fragment.app.DialogFragment
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import app.ads3.PlaybackEndedEvent as PlayerEnd
import events.PlayerFailed
import app.ads3.PlaybackStartedEvent as PlayerStart

class DailymotionPlayerListener(val videoPlayer: AdvancedVideoPlayer) : PlayerListener {
    /**
     * Fullscreen changes are not forwarded to the player's handler.
     */
    override fun onFullscreenExit(playerView: PlayerView) {
        super.onFullscreenExit(playerView)

    }

    override fun onFullscreenRequested(fragment: DialogFragment) {
        super.onFullscreenRequested(fragment)

    }

    override fun onPlayerCriticalPathReady(playerView: PlayerView) {
        super.onPlayerCriticalPathReady(playerView)
    }

    override fun onPlayerEnd(playerView: PlayerView) {
        super.onPlayerEnd(playerView)
        Log.d("DMPlayer", "Player end")
        // Sent after the default handling, unlike the ad listener, which forwards first.
        videoPlayer.eventHandler?.onEvent(PlayerEnd)
    }

    override fun onPlayerError(playerView: PlayerView, error: PlayerError) {
        super.onPlayerError(playerView, error)
        // The error text only reaches the log; PlayerFailed carries no details of the error.
        Log.d("DMPlayer", "Player error: ${error.message}")
        videoPlayer.eventHandler?.onEvent(PlayerFailed)
    }

    override fun onPlayerPlaybackPermission(
        playerView: PlayerView,
        playbackPermission: PlayerEvent.PlaybackPermission
    ) {
        super.onPlayerPlaybackPermission(playerView, playbackPermission)
    }

    override fun onPlayerPlaybackSpeedChange(
        playerView: PlayerView,
        speed: PlayerEvent.PlaybackSpeedChange
    ) {
        super.onPlayerPlaybackSpeedChange(playerView, speed)
    }

    override fun onPlayerScaleModeChange(playerView: PlayerView, scaleMode: String) {
        super.onPlayerScaleModeChange(playerView, scaleMode)
    }

    override fun onPlayerStart(playerView: PlayerView) {
        super.onPlayerStart(playerView)
        Log.d("DMPlayer", "Player start")
        videoPlayer.eventHandler?.onEvent(PlayerStart)

    }

    override fun onPlayerVideoChange(playerView: PlayerView, videoChange: PlayerEvent.VideoChange) {
        super.onPlayerVideoChange(playerView, videoChange)
    }

    override fun onPlayerVolumeChange(playerView: PlayerView, volume: Double, isMuted: Boolean) {
        super.onPlayerVolumeChange(playerView, volume, isMuted)
    }
}
