/*
 * Sets up a player inside a PlayerView and starts loading it. It clears the view's old tracker
 * events, installs a new TrackerContext and records the player and video IDs. Then, only when the
 * ads SDK is available, it suspends to fetch the player configuration on the IO dispatcher. Next
 * it builds the player page URL from the parameters and wires a PlayerWebView to a
 * PlayerWebController, bridge objects and clients, then hands everything to loadPlayer. Completion
 * is reported later through PlayerInitCallback, which holds the setupListener.
 */
package com.dailymotion.player.android.sdk

import android.net.Uri
import com.dailymotion.player.android.sdk.cast.DependencyManager
import com.dailymotion.player.android.sdk.chromecast.CastCallbacks
import com.dailymotion.player.android.sdk.chromecast.CastController
import com.dailymotion.player.android.sdk.consent.ConsentManager
import com.dailymotion.player.android.sdk.ima.ImaController
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.tracker.EventBuilder
import com.dailymotion.player.android.sdk.tracker.InitStartEvent
import com.dailymotion.player.android.sdk.tracker.TrackerContext
import com.dailymotion.player.android.sdk.tracker.TrackerWatcher
import com.dailymotion.player.android.sdk.utils.PlayerConfigRequest
import com.dailymotion.player.android.sdk.utils.PlayerConfiguration
import com.dailymotion.player.android.sdk.webview.BlankVideoPosterChromeClient
import com.dailymotion.player.android.sdk.webview.InternalDataBuilder
import com.dailymotion.player.android.sdk.webview.PlayerWebController
import com.dailymotion.player.android.sdk.webview.PlayerWebView
import com.dailymotion.player.android.sdk.webview.PlayerWebViewClient
import com.dailymotion.player.android.sdk.webview.bridge.BridgeDispatcher
import com.dailymotion.player.android.sdk.webview.bridge.BridgeHandler
import com.dailymotion.player.android.sdk.webview.error.PlayerErrorFactory
import com.dailymotion.player.android.sdk.webview.events.PlayerEventFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun PlayerSetupCoroutine(
    playerView: PlayerView,
    playerId: String,
    videoId: String?,
    tag: String,
    playlistId: String?,
    parameters: PlayerParameters,
    playerListener: PlayerListener?,
    videoListener: VideoListener?,
    adListener: AdListener?,
    setupListener: Dailymotion.PlayerSetupListener?
) {
    // Clean tracker events
    playerView.tracker?.events?.clear()

    // Initialize tracker
    val tracker = TrackerContext(playerView.context.applicationContext.applicationContext, playerView.hashCode().toString(),
            playerId, videoId).apply {
        // One TrackerWatcher is added per entry in Dailymotion.watcherList; the entries themselves
        // are not passed to it.
        Dailymotion.watcherList.forEach {
            events += TrackerWatcher()
        }
        // Send init event
        val initStartEvent = InitStartEvent(EventBuilder(this.context, this.playerViewId, this.playerId, this.videoId))
        // The init event is sent on a new IO scope that is not tied to the caller's coroutine, so
        // setup continues without waiting and cancelling the caller does not stop the send.
        CoroutineScope(Dispatchers.IO).launch { sendEvent(initStartEvent) }
    }

    // Keep tracker references into PlayerView
    playerView.tracker = tracker

    // Keep player and video IDs into PlayerView
    playerView.playerId = playerId
    playerView.videoId = videoId

    // Stays null when the ads SDK is absent, and that null is what loadPlayer receives.
    var playerConfiguration: PlayerConfiguration? = null
    if (Dailymotion.isAdsSdkAvailable) {
        Logger.log("[$tag] Requesting Player configuration ...")
        val configRequest = PlayerConfigRequest(playerId, listOf("enable_ads_controls"))
        // withContext suspends setup until the fetch returns, so the URL and WebView are built
        // only after the configuration is known.
        playerConfiguration = withContext(Dispatchers.IO) { configRequest.fetch() }
        Logger.log("[$tag] Requested Player configuration? $playerConfiguration")
    }

    val startTimeParam = "startTime"

    val loopParam = "loop"

    val scaleModeParam = "scaleMode"

    val muteParam = "mute"

    // Each customConfig entry becomes a query key of the form customConfig[key]; for example a to
    // 1 yields customConfig[a]=1, with the brackets percent-encoded by the Uri builder.
    val encodeName = "customConfig["

    // Fixed parameters come first and queryStringParameterMap entries last; appendQueryParameter
    // adds rather than replaces, so a map key such as loop produces a second loop parameter.
    val url = Uri.parse("${parameters.envUrl.url}/player/$playerId.html")
        .buildUpon().apply {
            videoId?.let { appendQueryParameter("video", videoId) }
            playlistId?.let { appendQueryParameter("playlist", playlistId) }
            appendQueryParameter(startTimeParam, parameters.startTime.toString())
            appendQueryParameter(loopParam, parameters.loop.toString())
            appendQueryParameter(scaleModeParam, parameters.scaleMode.stringValue)
            appendQueryParameter(muteParam, parameters.mute.toString())
            parameters.customConfig?.forEach {
                appendQueryParameter("$encodeName${it.key}]", it.value)
            }
            parameters.queryStringParameterMap.forEach { (key, value) -> appendQueryParameter(key, value) }
        }
        .build()
        .toString()

    Logger.log("[$tag] Creating WebView ...")
    val context = playerView.context
    // Without the Cast SDK a controller with null manager and callbacks is still built, so
    // InternalDataBuilder always receives a CastController.
    val castManager = if (Dailymotion.isCastSdkAvailable) {
        CastController(DependencyManager.createCastManager(context), CastCallbacks())
    } else {
        CastController(null, null)
    }
    val internalDataBuilder = InternalDataBuilder(parameters, castManager)
    val playerEventFactory = PlayerEventFactory()
    // The same JsCallbacks goes to BridgeHandler and PlayerWebViewClient, and the same
    // PlayerWebController to PlayerWebView and its client, so both sides refer to the same
    // objects.
    val jsCallbacks = JsCallbacks()
    val playerErrorFactory = PlayerErrorFactory()
    val consentManager = ConsentManager(tag)
    val imaController = ImaController()
    val bridgeDispatcher = BridgeDispatcher(tag)
    val bridgeHandler = BridgeHandler(context, internalDataBuilder, jsCallbacks, tag)
    val playerWebController = PlayerWebController(bridgeDispatcher, bridgeHandler, playerEventFactory, playerErrorFactory, consentManager, imaController, tag)
    val proxyWebView = PlayerWebView(context, playerWebController, tag)
            .apply {
                webViewClient = PlayerWebViewClient(jsCallbacks, playerWebController, tag)
                webChromeClient = BlankVideoPosterChromeClient()
            }
    Logger.log("[$tag] Created WebView")
    // The view is marked not ready before the new page starts loading.
    playerView.isPlayerWebViewReady.set(false)
    Logger.log("[$tag] Initializing JS Player ...")
    val playerInitCallback = PlayerInitCallback(playerView, tag, parameters, proxyWebView, tracker, setupListener)
    proxyWebView.loadPlayer(playerConfiguration, url, playerView, playerInitCallback, playerListener, videoListener, adListener) }
