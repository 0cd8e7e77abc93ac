/*
 * Pauses the ad container when IMA content is paused, then pauses the web player; either step is
 * skipped when its object is null.
 */
package com.dailymotion.player.android.sdk

internal class ReleasePlayerAction(
        private val playerView: PlayerView,
) : () -> Unit {
    override fun invoke() {
        playerView.imaWrapper?.apply {
            if (contentPaused) {
                pauseAdContainer()
            }
        }
        playerView.playerWebView?.controller?.pausePlayer()
    }
}
