/*
 * Dispatches a PlayerSeekEvent with seekTime to the web player; no range check happens here, and a
 * missing controller skips it.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.PlayerSeekEvent

internal class SeekAction(
        private val playerView: PlayerView,
        private val seekTime: Long,
) : () -> Unit {
    override fun invoke() {
        playerView.playerWebView?.controller?.commandBridge?.dispatch(PlayerSeekEvent(seekTime))
    }
}
