/*
 * Asks the web player to toggle fullscreen by posting the JSON
 * {"event":"fullscreen_toggle_requested"} through its controller. Nothing happens when no web view
 * exists.
 */
package com.dailymotion.player.android.sdk

import org.json.JSONObject

internal class ToggleFullscreenLambda(
    private val playerView: PlayerView,
) : () -> Unit {

    override fun invoke() {
        playerView.playerWebView?.run {
            val event = JSONObject()
            event.put("event", "fullscreen_toggle_requested")
            controller.postMessage(event.toString())
        }
    }
}
