package com.dailymotion.player.android.sdk

internal class EnterCastModeLambda(
    private val playerView: PlayerView,
) : () -> Unit {
    override fun invoke() {
        val embeddedPlayerView = playerView.containerView

        // Bring the cast controls to front.
        embeddedPlayerView.castControlsView?.let {
            embeddedPlayerView.bringChildToFront(it)
        }

        // Move WebView behind the cast controls.
        embeddedPlayerView.playerWebView?.let {
            // Removing the view and re-adding it at index 0 puts it at the bottom of the draw
            // order, under the cast controls.
            embeddedPlayerView.removeView(it)
            embeddedPlayerView.addView(it, 0)
        }

        // Enable cast mode.
        playerView.isInCastMode.set(true)
    }
}
