/*
 * A WebView that hosts the JavaScript player: loadPlayer hands this view and the listeners to the
 * controller, then loads the player page, while the setters forward settings to the controller.
 * Most setters wrap their value in a bridge message and dispatch it through the controller's
 * commandBridge; the ad tag setter only stores an override on the controller.
 */
package com.dailymotion.player.android.sdk.webview

import android.content.Context
import android.webkit.WebView
import com.dailymotion.player.android.sdk.Logger
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.TrackingSetupListener
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.utils.PlayerConfiguration
import com.dailymotion.player.android.sdk.webview.bridge.CustomConfigMessage
import com.dailymotion.player.android.sdk.webview.bridge.PlaybackSpeedMessage
import com.dailymotion.player.android.sdk.webview.bridge.QualityMessage
import com.dailymotion.player.android.sdk.webview.bridge.ScaleModeMessage
import com.dailymotion.player.android.sdk.webview.bridge.SubtitlesMessage

class PlayerWebView(
    context: Context,
    private val controller: PlayerWebController,
    private val debugTag: String,
) : WebView(context) {
    /**
     * Every instance allows playback without a user gesture and enables JavaScript and DOM storage
     * at construction.
     */
    init {
        settings.mediaPlaybackRequiresUserGesture = false

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    suspend fun loadPlayer(
        playerConfig: PlayerConfiguration,
        url: String,
        playerView: PlayerView,
        trackingSetup: TrackingSetupListener,
        playerListener: PlayerListener,
        videoListener: VideoListener,
        adListener: AdListener,
    ) {
        // The controller is initialized before any URL load, so it has the view and listeners
        // before the page starts loading.
        controller.initialize(
            playerConfig,
            playerView,
            this,
            trackingSetup,
            playerListener,
            videoListener,
            adListener
        )

        // Marks the renderer as important, and false keeps that priority even while the view is
        // not visible.
        setRendererPriorityPolicy(
            RENDERER_PRIORITY_IMPORTANT,
            false
        )

        // A blank page is loaded first, then the player URL, in that order.
        Logger.log("[$debugTag] Loading blank url ...")
        loadUrl("about:blank:")

        Logger.log("[$debugTag] Loading JS Player ...")
        loadUrl(url)
    }

    @Suppress("unused") // Public API
    fun setCustomAdTagUrl(adTagUrl: String) {
        // Only stores the override; no message is dispatched here.
        controller.adTagUrlOverride = adTagUrl
    }

    @Suppress("unused") // Public API
    fun setCustomConfig(customConfig: Map<String, String>) {
        controller.commandBridge.dispatch(
            CustomConfigMessage(
                customConfig
            )
        )
    }

    @Suppress("unused") // Public API
    fun setPlaybackSpeed(playbackSpeed: Double) {
        controller.commandBridge.dispatch(
            PlaybackSpeedMessage(
                playbackSpeed
            )
        )
    }

    @Suppress("unused") // Public API
    fun setQuality(wantedQuality: String) {
        // The quality string is sent unchanged; nothing here checks it against available
        // qualities.
        controller.commandBridge.dispatch(QualityMessage(wantedQuality))
    }

    @Suppress("unused") // Public API
    fun setScaleMode(wantedScaleMode: String) {
        controller.commandBridge.dispatch(
            ScaleModeMessage(
                wantedScaleMode
            )
        )
    }

    @Suppress("unused") // Public API
    fun setSubtitles(wantedSubtitle: String) {
        controller.commandBridge.dispatch(
            SubtitlesMessage(
                wantedSubtitle
            )
        )
    }
}
