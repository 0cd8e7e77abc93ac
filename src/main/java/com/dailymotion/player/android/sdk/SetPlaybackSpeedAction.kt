/*
 * Passes the playback speed to the player web view unchecked, doing nothing when no web view
 * exists.
 */
package com.dailymotion.player.android.sdk

internal class SetPlaybackSpeedAction(
        private val playerView: PlayerView,
        private val playbackSpeed: Double,
) : () -> Unit {
    override fun invoke() {
        playerView.playerWebView?.setPlaybackSpeed(playbackSpeed)
    }
}
