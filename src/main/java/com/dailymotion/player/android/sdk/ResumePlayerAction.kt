/*
 * Resumes playback: when IMA has paused content for an ad, the ad container is brought to front if
 * needed and resumed, then the web player gets a PlayerResumeEvent. Missing references are skipped
 * silently.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.webview.bridge.PlayerResumeEvent

internal class ResumePlayerAction(
        private val playerView: PlayerView,
) : () -> Unit {
    override fun invoke() {
        // Check playback state of IMA Ad container
        playerView.imaWrapper?.apply {
            if (contentPaused) {
                playerViewRef.get()?.apply {
                    bringAdContainerToFrontIfNeeded()
                }
                adContainerRef.get()?.resume()
            }
        }

        // Resume Player
        playerView.playerWebView?.controller?.commandBridge?.dispatch(PlayerResumeEvent())
    }
}
