/*
 * Pushes a PlayerParameters set onto the player's web view in a fixed order: the custom config
 * when present, then mute or unmute, the scale mode and the loop flag. Nothing is sent while
 * playerView has no playerWebView.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.LoopMessage
import com.dailymotion.player.android.sdk.webview.bridge.MuteMessage
import com.dailymotion.player.android.sdk.webview.bridge.PlayerUnmuteEvent

internal class ApplyParametersLambda(
    private val playerView: PlayerView,
    private val playerParameters: PlayerParameters,
) : () -> Unit{
    override fun invoke() {
        playerView.playerWebView?.run {
            playerParameters.customConfig?.let { setCustomConfig(config = it) }
            // Exactly one of the two messages is always sent, so a false mute actively unmutes
            // rather than leaving the earlier state.
            if (playerParameters.mute) {
                controller.commandBridge.dispatch(message = MuteMessage())
            } else {
                controller.commandBridge.dispatch(message = PlayerUnmuteEvent())
            }

            setScaleMode(scaleMode = playerParameters.scaleMode.stringValue)
            controller.commandBridge.dispatch(message = LoopMessage(loop = playerParameters.loop))
        }
    }
}
