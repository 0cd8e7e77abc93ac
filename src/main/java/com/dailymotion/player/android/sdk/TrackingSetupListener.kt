/*
 * Wraps the caller's PlayerSetupListener to finish wiring a PlayerView and report the setup
 * outcome to the tracker before passing it on. On success it marks the web view ready, applies the
 * fullscreen orientation, registers the web view, enters cast mode if casting is available and
 * hands an InitSuccessEvent to a SendEventCoroutine. On failure it hands over an InitErrorEvent
 * carrying the error's code, title and message, then logs the error. In both cases the wrapped
 * listener is called last.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.Dailymotion.PlayerSetupListener
import com.dailymotion.player.android.sdk.tracker.EventBuilder
import com.dailymotion.player.android.sdk.tracker.InitErrorEvent
import com.dailymotion.player.android.sdk.tracker.InitSuccessEvent
import com.dailymotion.player.android.sdk.tracker.SendEventCoroutine
import com.dailymotion.player.android.sdk.tracker.TrackerContext
import com.dailymotion.player.android.sdk.webview.PlayerWebView
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.fullscreen.FullscreenSettings

internal class TrackingSetupListener(
    private val playerView: PlayerView,
    private val playerId: String,
    private val playerParameters: PlayerParameters,
    private val playerWebView: PlayerWebView,
    private val trackingData: TrackerContext,
    private val listener: PlayerSetupListener,
) : PlayerSetupListener {

    override fun onPlayerSetupSuccess(player: PlayerView) {
        // The flag is set before registration and the listener call, so anything the following
        // steps trigger finds it already true.
        playerView.isPlayerWebViewReady.set(true)

        Logger2.log("[$playerId] Successfully initialized JS Player")

        // The orientation is assigned through the type rather than an instance, so the value is
        // shared and the latest successful setup's value applies.
        FullscreenSettings.defaultOrientation = playerParameters.defaultFullscreenOrientation
        playerView.registerPlayerWebView(playerWebView)

        if (playerView.castWrapper.isAvailable()) {
            playerView.enterCastMode()
        }

        // Dispatch successful event
        val successTracker = trackingData
        val successEvent = InitSuccessEvent(eventBuilder = EventBuilder(
            appContext = successTracker.appContext,
            playerViewId = successTracker.playerViewId,
            playerId = successTracker.playerId,
            source = successTracker.trackerSource))
        val successSendEventCoroutine = SendEventCoroutine(
            tracker = successTracker, event = successEvent, null)
        q50.j0_2.t(q50.f0_2.a(y50.f_2.c), null, null, successSendEventCoroutine, 3)

        // The wrapped listener receives this listener's own playerView, not the player argument.
        listener.onPlayerSetupSuccess(player = playerView)
    }

    override fun onPlayerSetupFailed(error: PlayerError) {
        // Dispatch errored event
        val erroredTracker = trackingData
        val erroredEvent = InitErrorEvent(
            code = error.code,
            title = error.title,
            message = error.message,
            eventBuilder = EventBuilder(
                appContext = erroredTracker.appContext,
                playerViewId = erroredTracker.playerViewId,
                playerId = erroredTracker.playerId,
                source = erroredTracker.trackerSource))
        val erroredSendEventCoroutine = SendEventCoroutine(
            tracker = erroredTracker, event = erroredEvent, null)
        q50.j0_2.t(q50.f0_2.a(y50.f_2.c), null, null, erroredSendEventCoroutine, 3)

        // The error goes through Logger2.logError, which writes it in pieces of at most 4000
        // characters under its fixed error tag, before the wrapped listener is told.
        Logger2.logError("Error during JS Player initialization: ${error.message}")
        listener.onPlayerSetupFailed(error = error)
    }
}
