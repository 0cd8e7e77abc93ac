/*
 * Forwards the custom config map to the player web view, doing nothing when no web view exists.
 */
package com.dailymotion.player.android.sdk

internal class SetCustomConfigAction(
    private val playerView: PlayerView,
    private val customConfig: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        playerView.playerWebView?.setCustomConfig(customConfig)
    }
}
