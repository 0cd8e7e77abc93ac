/*
 * When a web view exists, installs an adapter for the callback as the controller's
 * playerStateListener and then requests the current state. The listener is set first, so a state
 * sent in reply finds it in place.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.GetPlayerStateMessage

internal class RegisterStateCallbackLambda(
    private val playerView: PlayerView,
    private val callback: PlayerView.PlayerStateCallback,
) : () -> Unit {
    override fun invoke() {
        playerView.playerWebView?.run {
            val listener = PlayerStateListenerAdapter(callback)
            controller.playerStateListener = listener
            controller.commandBridge.dispatch(GetPlayerStateMessage())
        }
    }
}
