/*
 * Sends a named event, its value and an optional time to the web player as a PlayerInitEvent;
 * nothing happens when no web view or controller exists.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.PlayerInitEvent

class PostEventAction(
    private val playerView: PlayerView,
    private val eventName: String,
    private val eventValue: String,
    private val eventTime: Long?,
) : () -> Unit {
    override fun invoke() {
        playerView.playerWebView?.controller?.commandBridge?.dispatch(PlayerInitEvent(eventName, eventValue, eventTime))
    }
}
