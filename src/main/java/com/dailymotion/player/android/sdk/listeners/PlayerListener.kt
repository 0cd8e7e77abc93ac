package com.dailymotion.player.android.sdk.listeners

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.utils.RuntimeAnnotation
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import androidx.fragment.app.DialogFragment

/**
 * Every method has an empty default body, so an implementer overrides only the events it cares
 * about. onFullscreenRequested receives a DialogFragment rather than the PlayerView, unlike every other
 * callback here. onPlayerVolumeChange reports the volume as a Double together with a separate mute
 * flag.
 */
@RuntimeAnnotation
interface PlayerListener {
    /**
     * Triggered when the player requests to enter fullscreen.
     */
    fun onFullscreenRequested(playerDialogFragment: DialogFragment) { }

    /**
     * Triggered when the player requests to exit fullscreen.
     */
    fun onFullscreenExit(playerView: PlayerView) { }

    /**
     * Triggered when the player's critical path is ready.
     */
    fun onPlayerCriticalPathReady(playerView: PlayerView) { }

    /**
     * Triggered when player playback start.
     */
    fun onPlayerStart(playerView: PlayerView) { }

    /**
     * Triggered when playback in the player is ended.
     */
    fun onPlayerEnd(playerView: PlayerView) { }

    /**
     * Triggered on a player error.
     */
    fun onPlayerError(playerView: PlayerView, error: PlayerError) { }

    /**
     * Triggered when playback speed change
     */
    fun onPlayerPlaybackSpeedChange(playerView: PlayerView, event: PlayerEvent.PlaybackSpeedChange) { }

    /**
     * Triggered when playback permission change
     */
    fun onPlayerPlaybackPermission(playerView: PlayerView, event: PlayerEvent.PlaybackPermission) { }

    /**
     * Triggered when view mode change
     */
    fun onPlayerScaleModeChange(playerView: PlayerView, scaleMode: String) { }

    /**
     * Triggered when playback volume/mute change
     */
    fun onPlayerVolumeChange(playerView: PlayerView, volume: Double, muted: Boolean) { }

    /**
     * Triggered when playing video changes
     */
    fun onPlayerVideoChange(playerView: PlayerView, event: PlayerEvent.VideoChange) { }
}
