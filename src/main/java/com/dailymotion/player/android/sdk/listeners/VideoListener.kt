package com.dailymotion.player.android.sdk.listeners

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.utils.RuntimeAnnotation

/**
 * Every callback has an empty default body, so implementers override only what they need.
 * onVideoPlay and onVideoPause report a request sent to the player, while onVideoPlaying reports
 * that playback is running. onVideoProgress and onVideoDurationChange name their first parameter
 * playerEvent, but it is a PlayerView like in every other callback. Times and durations are passed
 * as Long values.
 */
@RuntimeAnnotation
interface VideoListener {
    /**
     * Triggered when a "play" request is sent to the player.
     */
    fun onVideoPlay(playerView: PlayerView) { }

    /**
     * Triggered when a "pause" request is sent to the player.
     */
    fun onVideoPause(playerView: PlayerView) { }

    /**
     * Triggered when the video starts.
     */
    fun onVideoStart(playerView: PlayerView) { }

    /**
     * Triggered when the video ends.
     */
    fun onVideoEnd(playerView: PlayerView) { }

    /**
     * Triggered on playback progress with the current position.
     */
    fun onVideoProgress(playerEvent: PlayerView, time: Long) { }

    /**
     * Triggered when the current playback time changes.
     */
    fun onVideoTimeChange(playerView: PlayerView, time: Long) { }

    /**
     * Triggered when the video duration becomes available.
     */
    fun onVideoDurationChange(playerEvent: PlayerView, duration: Long) { }

    /**
     * Triggered when the video starts buffering.
     */
    fun onVideoBuffering(playerView: PlayerView) { }

    /**
     * Triggered when the video is playing.
     */
    fun onVideoPlaying(playerView: PlayerView) { }

    /**
     * Triggered when a seek start.
     */
    fun onVideoSeekStart(playerView: PlayerView, time: Long) { }

    /**
     * Triggered when a seek end.
     */
    fun onVideoSeekEnd(playerView: PlayerView, time: Long) { }

    /**
     * Triggered when quality changes.
     */
    fun onVideoQualityChange(playerView: PlayerView, quality: String) { }

    /**
     * Triggered when available qualities change.
     */
    fun onVideoQualitiesReady(playerView: PlayerView, qualityList: List<String>) { }

    /**
     * Triggered when subtitles change.
     */
    fun onVideoSubtitlesChange(playerView: PlayerView, subtitle: String) { }

    /**
     * Triggered when available subtitles change.
     */
    fun onVideoSubtitlesReady(playerView: PlayerView, subtitleList: List<String>) { }
}
