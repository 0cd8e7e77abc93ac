/*
 * Forwards each player state that the web view controller reports to a
 * PlayerView.PlayerStateCallback, passing the same view and state unchanged.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.PlayerStateListener
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

internal class PlayerStateListenerAdapter(
    private val callback: PlayerView.PlayerStateCallback,
) : PlayerStateListener {

    override fun onPlayerStateReceived(playerView: PlayerView, playerState: PlayerEvent.PlayerState) {
        callback.onPlayerStateReceived(playerView, playerState)
    }
}
