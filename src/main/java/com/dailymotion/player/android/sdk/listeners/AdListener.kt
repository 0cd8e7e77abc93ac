/*
 * Callback interface for ad lifecycle events on a PlayerView. Every method has an empty default
 * body, so an implementer overrides only the events it needs. Some callbacks receive a whole
 * PlayerEvent, others take unpacked values, such as a Long duration, a Double time, or type and
 * position strings.
 */
package com.dailymotion.player.android.sdk.listeners

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.utils.RuntimeAnnotation
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

@RuntimeAnnotation
interface AdListener {
    fun onAdLoaded(
        playerView: PlayerView,
        adLoaded: PlayerEvent.AdLoaded,
    ) { }

    fun onAdStart(
        playerView: PlayerView,
        type: String,
        position: String,
    ) { }

    fun onAdEnd(
        playerView: PlayerView,
        adEnd: PlayerEvent.AdEnd,
    ) { }

    fun onAdReadyToFetch(
        playerView: PlayerView,
        adReadyToFetch: PlayerEvent.AdReadyToFetch,
    ) { }

    fun onAdCompanionsReady(playerView: PlayerView) { }

    fun onAdDurationChange(
        playerView: PlayerView,
        duration: Long,
    ) { }

    fun onAdTimeChange(
        playerView: PlayerView,
        time: Double,
    ) { }

    fun onAdClick(playerView: PlayerView) { }

    fun onAdImpression(playerView: PlayerView) { }

    fun onAdPause(playerView: PlayerView) { }

    fun onAdPlay(playerView: PlayerView) { }
}
