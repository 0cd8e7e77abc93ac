/*
 * Connects a web-based player to native listeners, ad and cast components by turning JSON event
 * strings from the web page into listener callbacks and commands. `initialize` must run first: it
 * loads consent and advertising data, attaches the native bridge, and stores the view, web view
 * and listeners that `handleEvent` needs. `handleEvent` parses each event and updates the tracked
 * flags (video playing, ad playing, fullscreen, muted). It dispatches the event to the right
 * listener, creates the IMA and cast controllers on first need, and then forwards the raw JSON to
 * OMID and IMA. The `playerReady` flag is cleared by `initialize` and set by the API-ready event;
 * it decides whether errors go to the setup listener or the player listener.
 */
package com.dailymotion.player.android.sdk.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.Logger
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.TrackingSetupListener
import com.dailymotion.player.android.sdk.ads.DailymotionAds
import com.dailymotion.player.android.sdk.ads.ima.AdContainerView
import com.dailymotion.player.android.sdk.ads.ima.ImaManager
import com.dailymotion.player.android.sdk.ads.omid.OmidManager
import com.dailymotion.player.android.sdk.cast.DependencyManager
import com.dailymotion.player.android.sdk.chromecast.CastCallbacks
import com.dailymotion.player.android.sdk.chromecast.CastController
import com.dailymotion.player.android.sdk.chromecast.CastSetupCheck
import com.dailymotion.player.android.sdk.consent.ConsentManager
import com.dailymotion.player.android.sdk.ima.AdEventForwarder
import com.dailymotion.player.android.sdk.ima.ImaAdErrorListener
import com.dailymotion.player.android.sdk.ima.ImaAdsLoaderListener
import com.dailymotion.player.android.sdk.ima.ImaController
import com.dailymotion.player.android.sdk.ima.ImaDebugHelper
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.omid.OmidSession
import com.dailymotion.player.android.sdk.utils.PlayerConfiguration
import com.dailymotion.player.android.sdk.webview.bridge.BridgeDispatcher
import com.dailymotion.player.android.sdk.webview.bridge.BridgeHandler
import com.dailymotion.player.android.sdk.webview.bridge.PauseCommand
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.error.PlayerErrorFactory
import com.dailymotion.player.android.sdk.webview.events.AdClickEvent
import com.dailymotion.player.android.sdk.webview.events.AdCompanionsEvent
import com.dailymotion.player.android.sdk.webview.events.AdDurationChangeEvent
import com.dailymotion.player.android.sdk.webview.events.AdImpressionEvent
import com.dailymotion.player.android.sdk.webview.events.AdPauseEvent
import com.dailymotion.player.android.sdk.webview.events.AdPlayEvent
import com.dailymotion.player.android.sdk.webview.events.AdStartEvent
import com.dailymotion.player.android.sdk.webview.events.AdTimeUpdateEvent
import com.dailymotion.player.android.sdk.webview.events.ApiReadyEvent
import com.dailymotion.player.android.sdk.webview.events.EndEvent
import com.dailymotion.player.android.sdk.webview.events.ErrorEvent
import com.dailymotion.player.android.sdk.webview.events.FullscreenChangeEvent
import com.dailymotion.player.android.sdk.webview.events.FullscreenToggleRequestedEvent
import com.dailymotion.player.android.sdk.webview.events.ImaAdRequestedEvent
import com.dailymotion.player.android.sdk.webview.events.ImaAdStoppedEvent
import com.dailymotion.player.android.sdk.webview.events.PauseEvent
import com.dailymotion.player.android.sdk.webview.events.PlayEvent
import com.dailymotion.player.android.sdk.webview.events.PlaybackReadyEvent
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import com.dailymotion.player.android.sdk.webview.events.PlayerEventFactory
import com.dailymotion.player.android.sdk.webview.events.PlayingEvent
import com.dailymotion.player.android.sdk.webview.events.PresentationModeChangeEvent
import com.dailymotion.player.android.sdk.webview.events.ProgressEvent
import com.dailymotion.player.android.sdk.webview.events.QualitiesAvailableEvent
import com.dailymotion.player.android.sdk.webview.events.QualityChangeEvent
import com.dailymotion.player.android.sdk.webview.events.ScaleModeChangeEvent
import com.dailymotion.player.android.sdk.webview.events.SeekedEvent
import com.dailymotion.player.android.sdk.webview.events.SeekingEvent
import com.dailymotion.player.android.sdk.webview.events.StartEvent
import com.dailymotion.player.android.sdk.webview.events.SubtitleChangeEvent
import com.dailymotion.player.android.sdk.webview.events.SubtitlesAvailableEvent
import com.dailymotion.player.android.sdk.webview.events.TimeUpdateEvent
import com.dailymotion.player.android.sdk.webview.events.VideoDurationChangeEvent
import com.dailymotion.player.android.sdk.webview.events.VideoEndEvent
import com.dailymotion.player.android.sdk.webview.events.VideoStartEvent
import com.dailymotion.player.android.sdk.webview.events.VolumeChangeEvent
import com.dailymotion.player.android.sdk.webview.events.WaitingEvent
import com.dailymotion.player.android.sdk.webview.fullscreen.FullscreenHolder
import com.dailymotion.player.android.sdk.webview.fullscreen.FullscreenPlayerWebViewDialogFragment
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Core controller for the WebView player.
 * Manages bridge dispatch, player lifecycle, event handling, error handling, and listener dispatch.
 */
internal class PlayerWebController(
    private val commandBridge: BridgeDispatcher,
    private val nativeBridge: BridgeHandler,
    private val eventFactory: PlayerEventFactory,
    private val errorFactory: PlayerErrorFactory,
    private val consentManager: ConsentManager,
    val imaDebugHelper: ImaDebugHelper,
    val debugTag: String
) : PlayerControllerBase {

    /**
     * Null until `initialize` runs; `handleEvent` returns at once while it is null, so events
     * arriving earlier are dropped.
     */
    private var playerView: PlayerView? = null
    /**
     * Used only at the end of `handleEvent`, as the target passed to the OMID and IMA managers
     * when they receive the raw event JSON.
     */
    internal var webPlayer: PlayerWebView? = null
    /**
     * Gets setup success on API ready, directly or through cast setup. It also gets every error
     * reported before the player is ready.
     */
    var setupListener: Dailymotion.PlayerSetupListener? = null
    var playerListener: PlayerListener? = null
    var videoListener: VideoListener? = null
    var adListener: AdListener? = null
    /**
     * Set to null on every `initialize`, so a caller that needs player-state events must assign it
     * again afterwards.
     */
    var playerStateListener: PlayerStateListener? = null

    var playerConfig: PlayerConfiguration? = null
    /**
     * One-shot flag. The first `VideoStartEvent` or `AdStartEvent` that sees it clears it and
     * pauses playback. An `ImaAdRequestedEvent` that sees it hands the request to the IMA
     * controller without clearing it.
     */
    var playThenPauseOnStart: Boolean = false
    /**
     * Created lazily by `prepareCastMedia`. The seeked and time-update handlers copy the new
     * position into its `castMedia` when one exists.
     */
    var castManager: CastController? = null

    /**
     * False from `initialize` until an `ApiReadyEvent` arrives. `AtomicBoolean` makes reads
     * through `isReady` see the latest write from any thread.
     */
    private val playerReady = AtomicBoolean(false)

    /**
     * Built once, on the first `ImaAdRequestedEvent` when the ads SDK is present. While it is
     * non-null, later requests reuse it.
     */
    var imaController: ImaController? = null
    /**
     * Created at most once per controller, because `initialize` only builds it while it is still
     * null.
     */
    var omidSession: OmidSession? = null

    // Tracked playback state
    var videoPlaying = false
    /**
     * Set by `AdStartEvent` and cleared by `PlayerEvent.AdEnd`. `pauseActiveMedia` reads it to
     * decide whether to pause the ad container.
     */
    var adPlaying = false
    /**
     * Mirrors the last `FullscreenChangeEvent` only. The toggle-request handler reads it but never
     * writes it.
     */
    var fullscreenActive = false
    /**
     * Updated from every `VolumeChangeEvent` before the listener is told.
     */
    var muted = false
    /** Override PlayerWeb's adTagUrl by IMA adTagUrl */
    var adTagUrlOverride: String? = null

    /**
     * Suspends while the advertising info is fetched, so the bridge and listeners are only wired
     * after that call returns. Calling it again rewires everything to the new view and web view,
     * but keeps the existing OMID session.
     */
    suspend fun initialize(
        playerConfig: PlayerConfiguration,
        playerView: PlayerView,
        webPlayer: PlayerWebView,
        setupListener: TrackingSetupListener?,
        playerListener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?
    ) {
        // The application context outlives the view's context, which matters because it is handed
        // to consent loading, advertising info and OMID activation.
        val context = playerView.context.applicationContext
        // Load the consent string.
        consentManager.loadConsentString(context)
        // Cleared before the bridge is reattached, so any error before the next `ApiReadyEvent` is
        // routed to the setup listener.
        playerReady.set(false)
        // Suspends until the advertising info has been fetched.
        if (Dailymotion.isAdsSdkAvailable()) {
            DailymotionAds.fetchAdvertisingInfo(context)
        }
        // Initialize OMID session once
        if (Dailymotion.isAdsSdkAvailable() && omidSession == null) {
            val omidAvailable = DailymotionAds.isOmidAvailable()
            // The session is created even when OMID is unavailable and carries that flag.
            // `OmidManager` itself is only activated when OMID is available.
            omidSession = OmidSession(omidAvailable, OmidManager).also {
                if (omidAvailable) OmidManager.activateIfNeeded(context)
            }
        }

        this.playerConfig = playerConfig
        // The callback is set before `attach`, so the bridge already has a receiver once it is
        // connected to the web view.
        nativeBridge.callback = PlayerWebCallback(this)
        nativeBridge.attach(webPlayer)
        // Held weakly, so the command bridge does not keep the web view reachable by itself.
        commandBridge.webViewRef = WeakReference(webPlayer)
        this.playerStateListener = null
        this.playerView = playerView
        this.webPlayer = webPlayer

        // Listeners are assigned last. Any event delivered between the bridge attach and these
        // assignments would see the previous instances.
        this.setupListener = setupListener
        this.playerListener = playerListener
        this.videoListener = videoListener
        this.adListener = adListener
    }

    // --- Player Commands ---

    fun pausePlayer() {
        // Goes through `commandBridge`, which only reaches the web view set in `initialize`
        // through its weak reference.
        commandBridge.execute(PauseCommand())
    }

    // --- Event Handling ---

    fun handleEvent(jsonString: String) {
        // Events are ignored entirely before `initialize` has supplied a view.
        val playerView = playerView ?: return
        // A blank string or any parse failure gives a null event. A null event matches only the
        // `else` branch, but the forwarding step at the end still receives the raw string.
        val event = if (jsonString.isBlank().not()) {
            try {
                val json = JSONObject(jsonString)
                // `getString` throws when the key is absent; for example, `{"foo":1}` is logged
                // and yields null.
                val eventName = json.getString("event")
                eventFactory.parseEvent(eventName, jsonString, json)
            } catch (e: Exception) {
                Logger.logError("Exception caught while parsing event: $jsonString. Reason: " + e.localizedMessage)
                null
            }
        } else {
            null
        }

        when (event) {
            is ApiReadyEvent -> {
                // Set before notifying, so an error reported from the success callback onward goes
                // to `playerListener`.
                playerReady.set(true)
                if (Dailymotion.isCastSdkAvailable()) {
                    // With the cast SDK present, the setup listener is passed to the cast setup
                    // instead of being called here.
                    prepareCastMedia(setupListener, playerView, "[$debugTag] [ApiReady]")
                } else {
                    setupListener?.onPlayerSetupSuccess(playerView)
                }
            }

            is EndEvent -> playerListener?.onPlayerEnd(playerView)
            is ErrorEvent -> notifyError(PlayerError(event.errorCode, event.errorTitle, event.errorMessage))
            is PlaybackReadyEvent -> playerListener?.onPlayerCriticalPathReady(playerView)
            is PlayerEvent.PlaybackPermission -> playerListener?.onPlayerPlaybackPermission(playerView, event)
            is PlayerEvent.PlayerState -> playerStateListener?.onPlayerStateReceived(playerView, event)
            is ScaleModeChangeEvent -> playerListener?.onPlayerScaleModeChange(playerView, event.scaleMode)
            is StartEvent -> playerListener?.onPlayerStart(playerView)

            is VolumeChangeEvent -> {
                muted = event.muted
                playerListener?.onPlayerVolumeChange(playerView, event.volume, event.muted)
            }

            is PlayerEvent.VideoChange -> {
                // A new video resets the playing flag until its `VideoStartEvent`. Cast media is
                // then re-prepared with no setup listener.
                videoPlaying = false
                playerListener?.onPlayerVideoChange(playerView, event)
                if (Dailymotion.isCastSdkAvailable()) {
                    if (castManager?.isActive() == true) {
                        // While a cast session is active, the view is switched to cast mode for
                        // the new video.
                        playerView.enterCastMode()
                    }
                    prepareCastMedia(null, playerView, "[$debugTag] [VideoChange]")
                }
            }

            is FullscreenChangeEvent -> {
                fullscreenActive = event.fullscreen
            }

            is FullscreenToggleRequestedEvent -> {
                // The decision uses the last reported fullscreen state. On enter, the view is
                // parked in `FullscreenHolder` and a new dialog fragment is offered to the
                // listener; on exit, the fragment that the holder tracks is dismissed.
                if (fullscreenActive.not()) {
                    FullscreenHolder.playerView = playerView
                    playerListener?.onFullscreenRequested(FullscreenPlayerWebViewDialogFragment())
                } else {
                    FullscreenHolder.fragment?.exitFullscreenDialogFragment()
                    playerListener?.onFullscreenExit(playerView)
                }
            }

            is PlayerEvent.PlaybackSpeedChange -> playerListener?.onPlayerPlaybackSpeedChange(playerView, event)


            // Video events
            is PresentationModeChangeEvent -> {
                // not propagated to the listeners
            }
            is WaitingEvent -> videoListener?.onVideoBuffering(playerView)
            is VideoDurationChangeEvent -> videoListener?.onVideoDurationChange(playerView, event.duration)
            is VideoEndEvent -> {
                videoPlaying = false
                videoListener?.onVideoEnd(playerView)
            }
            is PauseEvent -> videoListener?.onVideoPause(playerView)
            is PlayEvent -> videoListener?.onVideoPlay(playerView)
            is PlayingEvent -> videoListener?.onVideoPlaying(playerView)
            is ProgressEvent -> videoListener?.onVideoProgress(playerView, event.time)
            is QualitiesAvailableEvent -> videoListener?.onVideoQualitiesReady(playerView, event.qualities)
            is QualityChangeEvent -> videoListener?.onVideoQualityChange(playerView, event.quality)
            is SeekedEvent -> {
                // Keeps the cast copy of the media in step with the web player. For example, a
                // seek to 42.0 stores a copy with position 42.0 and pushes it to the cast
                // controls. With no cast manager or no `castMedia`, only the listener is called.
                val castMedia = castManager?.castMedia?.copy(position = event.position)
                castMedia?.let {
                    castManager?.castMedia = it
                    castManager?.controlsViewController?.updateCastMediaPlayingPosition(it)
                }
                videoListener?.onVideoSeekEnd(playerView, event.position)
            }

            is SeekingEvent -> videoListener?.onVideoSeekStart(playerView, event.position)
            is VideoStartEvent -> {
                // Marks the video as playing before the optional one-shot pause, so
                // `pauseActiveMedia` sees the right state.
                videoPlaying = true
                if (playThenPauseOnStart) {
                    playThenPauseOnStart = false
                    // Pause right after the video starts when requested
                    Logger.log("==> [$debugTag] playThenPauseOnStart: video pause")
                    pausePlayer()
                }
                videoListener?.onVideoStart(playerView)
            }

            is SubtitleChangeEvent -> videoListener?.onVideoSubtitlesChange(playerView, event.subtitle)
            is SubtitlesAvailableEvent -> videoListener?.onVideoSubtitlesReady(playerView, event.subtitles)
            is TimeUpdateEvent -> {
                // Same position sync as the seeked branch, run on every time tick using the
                // event's time.
                val castMedia = castManager?.castMedia?.copy(position = event.time)
                castMedia?.let {
                    castManager?.castMedia = it
                    castManager?.controlsViewController?.updateCastMediaPlayingPosition(it)
                }
                videoListener?.onVideoTimeChange(playerView, event.time)
            }

            // Ad events
            is AdClickEvent -> adListener?.onAdClick(playerView)
            is AdCompanionsEvent -> adListener?.onAdCompanionsReady(playerView)
            is AdDurationChangeEvent -> adListener?.onAdDurationChange(playerView, event.duration)
            is PlayerEvent.AdEnd -> {
                adPlaying = false
                adListener?.onAdEnd(playerView, event)
            }

            is AdImpressionEvent -> adListener?.onAdImpression(playerView)
            is PlayerEvent.AdLoaded -> adListener?.onAdLoaded(playerView, event)
            is AdPauseEvent -> adListener?.onAdPause(playerView)
            is AdPlayEvent -> adListener?.onAdPlay(playerView)

            is AdStartEvent -> {
                // For a requested play-then-pause, both the native IMA ad container and the web
                // player are paused before the listener hears of the start.
                adPlaying = true
                if (playThenPauseOnStart) {
                    playThenPauseOnStart = false
                    // Pause right after the ad starts when requested
                    Logger.log("==> [$debugTag] playThenPause: pause ad web")
                    imaController?.pauseAdContainer()
                    pausePlayer()
                }
                adListener?.onAdStart(playerView, event.type, event.position)
            }

            is AdTimeUpdateEvent -> adListener?.onAdTimeChange(playerView, event.time)
            is PlayerEvent.AdReadyToFetch -> adListener?.onAdReadyToFetch(playerView, event)

            // IMA events
            is ImaAdRequestedEvent -> {
                // Setup ima ad container
                // Use DailymotionAds SDK guard to skip IMA initialization entirely when not integrated.
                if (Dailymotion.isAdsSdkAvailable() && imaController == null) {
                    // The controller is built whether or not IMA is integrated; the availability
                    // flag travels with it.
                    val imaAvailable = DailymotionAds.isImaAvailable()
                    val imaController1 = ImaController(imaAvailable, ImaManager, playerView, commandBridge, debugTag)
                    val adContainerView = AdContainerView(playerView.context).apply {
                        // When `enableAdsControls` is null, neither method is called and the
                        // container keeps its default controls state.
                        playerConfig?.enableAdsControls?.also {
                            if (it) {
                                enableAdsControls()
                            } else {
                                disableAdsControls()
                            }
                        }
                    }
                    // The container is registered with the view even when IMA is unavailable.
                    playerView.registerAdContainerView(adContainerView, imaController1)

                    val imaPlayerConfig = playerConfig
                    // Initialize the IMA SDK ads loader (only when IMA is integrated).
                    if (imaAvailable) {
                        Logger.log("[$debugTag] ImaWrapper Player configuration? $imaPlayerConfig")
                        // Set active ad container
                        imaController1.adContainerRef = WeakReference(adContainerView)
                        ImaManager.initialize(
                            adContainerView,
                            ImaAdsLoaderListener(imaController1),
                            ImaAdErrorListener(imaController1),
                            AdEventForwarder(imaController1)
                        )
                    }
                    // Assigned only after setup, so the null check above sees a single creation.
                    imaController = imaController1
                }
                // This runs for every ad request, not only the first. The flag is left set here,
                // so a later `VideoStartEvent` or `AdStartEvent` can still consume it.
                if (playThenPauseOnStart) {
                    imaController?.playThenPauseCallback = PlayerWebRetryCallback(this)
                    imaController?.playThenPause = true
                }
            }

            is ImaAdStoppedEvent -> {}

            else -> {}
        }

        // Forward event to OMID(AdEvents) & IMA(ImaSdkFactory)
        webPlayer?.let { player ->
            omidSession?.let { session ->
                if (session.errorListenerEnabled) {
                    // OMID gets the raw JSON for every event, unknown or unparsable ones included,
                    // but only while the session's error listener is enabled.
                    session.omidManager.onPlayerEvent(player, jsonString)
                }
            }
            // START override PlayerWeb's adTagUrl
            adTagUrlOverride?.let { adTagUrl ->
                val isEventIma = try {
                    // The string is parsed again here; any failure, including a blank string,
                    // counts as not an IMA request.
                    val eventName = JSONObject(jsonString).get("event")
                    eventName == "ima_ad_requested"
                } catch (e: Exception) {
                    false
                }
                if (isEventIma) {
                    // A fresh event replaces the web player's JSON, carrying the override tag and
                    // a fixed `vastLoadTimeout`.
                    val eventJson = JSONObject().apply {
                        put("event", "ima_ad_requested")
                        put("adTagUrl", adTagUrl)
                        put("vastLoadTimeout", 7990L)
                    }.toString()
                    Logger.log("[$debugTag] Override PlayerWeb adTagUrl. Use instead: $adTagUrl")
                    imaController?.also {
                        if (it.omEnabled) {
                            it.imaManager.onPlayerEvent(player, eventJson)
                        }
                    }
                    // Returning skips the forwarding below, so IMA receives only the rewritten
                    // request and never the original one. OMID has already received the original.
                    return // Force return
                }
            }
            // END override PlayerWeb's adTagUrl
            imaController?.also { imaController1 ->
                if (imaController1.omEnabled) {
                    // Without an override or for other events, IMA gets the unchanged JSON, but
                    // only when OM is enabled on the controller.
                    imaController1.imaManager.onPlayerEvent(player, jsonString)
                }
            }
        }
    }

    /**
     * Reads the atomic flag set by `ApiReadyEvent` and cleared by `initialize`.
     */
    val isReady: Boolean get() = playerReady.get()

    // --- Error Handling ---

    fun notifyError(error: PlayerError) {
        // Once ready, errors go to the player listener and need a view. Before that, they are
        // reported as setup failures.
        if (isReady) {
            playerView?.also { playerListener?.onPlayerError(it, error) }
        } else {
            setupListener?.also { it.onPlayerSetupFailed(error) }
        }
    }

    fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) {
        // Kotlin's nullable `toString()` turns a null error into the text "null". For example, a
        // null error gives code "null" and description "null".
        val playerError = PlayerError(
            error?.errorCode.toString(),
            "Error while loading url: ${request?.url}",
            error?.description.toString()
        )
        Logger.logError("WebView received an error: ${error?.description}")
        notifyError(playerError)
    }

    fun onReceivedHttpError(request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // For example, a 404 response gives code "404" and its reason phrase. A null response
        // yields "null" strings.
        val playerError = PlayerError(
            errorResponse?.statusCode.toString(),
            "Received http error while loading url: ${request?.url}",
            errorResponse?.reasonPhrase.toString()
        )
        Logger.logError("WebView received an HTTP error: ${errorResponse?.statusCode}")
        notifyError(playerError)
    }

    /**
     * Creates the cast controller if needed and prepares the cast media on the IO dispatcher.
     */
    fun prepareCastMedia(
        playerSetupListener: Dailymotion.PlayerSetupListener? = null,
        playerView: PlayerView,
        logPrefix: String
    ) {
        if (Dailymotion.isCastSdkAvailable()) {
            // Created once and then reused for every later video change.
            if (castManager == null) {
                val castManager = if (Dailymotion.isCastSdkAvailable()) {
                    CastController(DependencyManager.createCastManager(playerView.context), CastCallbacks())
                } else {
                    CastController(null, null)
                }
                this.castManager = castManager
            }
            Logger.log("$logPrefix prepareCastMedia ...")
            castManager?.also { castManager1 ->
                val castMediaSetup = CastMediaSetup(playerSetupListener, playerView, logPrefix)
                // Returns at once; `CastSetupCheck` runs as the coroutine body in a new scope on
                // the IO dispatcher, not tied to this controller's lifetime.
                CoroutineScope(Dispatchers.IO).launch(block = CastSetupCheck(castMediaSetup, castManager1, this, logPrefix))
            }
        }
    }

    /** Pauses the playing video or ad; returns true if something was paused. */
    internal fun pauseActiveMedia(): Boolean {
        // Checked in priority order and only the first matching case acts. For example, with both
        // `videoPlaying` and `adPlaying` true, only the video branch runs. Every branch that
        // pauses also sends the web pause command.
        return when {
            videoPlaying -> {
                Logger.log("==> [$debugTag] Pausing video")
                pausePlayer()
                return true
            }

            adPlaying -> {
                Logger.log("==> [$debugTag] Pausing web ad")
                // For a web ad, the native IMA container is paused too, in case it is showing.
                imaController?.pauseAdContainer()
                pausePlayer()
                return true
            }

            // Used when neither flag is set but the IMA controller reports that content is paused.
            imaController?.contentPaused == true -> {
                Logger.log("==> [$debugTag] Pausing ima native ad")
                pausePlayer()
                return true
            }

            else -> false
        }
    }

}
