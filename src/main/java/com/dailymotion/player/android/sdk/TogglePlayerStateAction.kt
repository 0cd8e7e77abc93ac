/*
 * Flips the controller's fullscreen flag and always dispatches ExitFullscreenEvent, whichever way
 * the flag went; nothing happens without a controller.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.ExitFullscreenEvent

internal class TogglePlayerStateAction(
    private val playerView: PlayerView
) : () -> Unit {
    override fun invoke() {
        playerView.playerWebView?.controller?.let {
            it.fullscreenActive = !it.fullscreenActive
            it.commandBridge.dispatch(ExitFullscreenEvent())
        }
    }
}
