/*
 * Logs a failed cast-media preparation with its reason, then calls the setup's player listener, if
 * one is set, with its player view.
 */
package com.dailymotion.player.android.sdk.chromecast

import com.dailymotion.player.android.sdk.Logger
import com.dailymotion.player.android.sdk.webview.CastMediaSetup

class PrepareCastMediaFailure(private val setupTarget: ChromecastSetup, private val reason: String) {
    fun run() {
        val castMediaSetup = setupTarget as CastMediaSetup
        Logger.log("${castMediaSetup.tag} prepareCastMedia KO: $reason")
        castMediaSetup.playerSetupListener?.onPlayerSetupSuccess(castMediaSetup.playerView)
    }
}
