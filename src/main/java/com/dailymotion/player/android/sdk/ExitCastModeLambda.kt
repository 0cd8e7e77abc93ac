/*
 * Leaves cast mode by raising the player's web view, when there is one, above the container's
 * other children, and then clearing the isInCastMode flag.
 */
package com.dailymotion.player.android.sdk

internal class ExitCastModeLambda(
    private val playerView: PlayerView,
) : () -> Unit {
    override fun invoke() {
        val embeddedPlayerView = playerView.containerView

        // Bring WebView to front.
        embeddedPlayerView.playerWebView?.let {
            embeddedPlayerView.bringChildToFront(it)
        }

        // Disable cast mode.
        playerView.isInCastMode.set(false)
    }
}
