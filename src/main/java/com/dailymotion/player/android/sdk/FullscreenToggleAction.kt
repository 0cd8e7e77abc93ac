package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.fullscreen.FullscreenConfig
import org.json.JSONObject

internal class FullscreenToggleAction(
        private val playerView: PlayerView,
        private val fullscreen: Boolean,
        private val orientation: Orientation
) : () -> Unit {
    override fun invoke() {
        val playerWebView = playerView.playerWebView ?: return

        // Only update fullscreen status when there is a change
        if (playerWebView.controller.fullscreenActive == fullscreen) {
            return
        }

        // Update fullscreen orientation
        FullscreenConfig.orientation = orientation

        // Call handle fullscreen event
        playerView.playerWebView?.controller?.handleEvent(
                JSONObject().put("event", "fullscreen_toggle_requested").toString()
        )
    }
}
