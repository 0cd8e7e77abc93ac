package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.MuteMessage
import com.dailymotion.player.android.sdk.webview.bridge.PlayerUnmuteEvent

internal class MuteAction(
        private val playerView: PlayerView,
        private val mute: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The ad container is muted or unmuted only while contentPaused is set. The player always
        // gets the command when its bridge exists.
        when (mute) {
            true -> {
                // Mute ad container
                playerView.imaWrapper?.apply {
                    // Check playback state of IMA Ad container
                    if (contentPaused) {
                        // adContainerRef is weak; a cleared reference silently skips the ad side.
                        adContainerRef.get()?.mute()
                    }
                }

                // Mute player
                playerView.playerWebView?.controller?.commandBridge?.dispatch(MuteMessage())
            }

            else -> {
                // Unmute ad container
                playerView.imaWrapper?.apply {
                    // Check playback state of IMA Ad container
                    if (contentPaused) {
                        // Same rule as muting: skipped when the reference is cleared or
                        // contentPaused is false.
                        adContainerRef.get()?.unMute()
                    }
                }

                // Unmute player
                playerView.playerWebView?.controller?.commandBridge?.dispatch(PlayerUnmuteEvent())
            }
        }
    }
}
