/*
 * Connects one ad container view to the IMA SDK and turns IMA activity into calls on an
 * ImaCallback. initialize must run first: it releases any previous container, stores the
 * callbacks, and builds the display container and ads loader with their listeners. When ads load,
 * that listener keeps the ads manager, sets up UI-less rendering and the container's controls, and
 * maps each ad event to a callback plus showing or hiding the controls. onPlayerEvent parses JSON
 * from the player web view, and an ad-request event starts a load on the stored loader. The two
 * lateinit fields must be set by initialize before any ad request arrives.
 */
package com.dailymotion.player.android.sdk.ads.ima

import android.view.View
import android.webkit.WebView
import com.dailymotion.player.android.sdk.ads.Logger
import com.dailymotion.player.android.sdk.ads.utils.ApiMarker
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.lang.ref.WeakReference
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONObject

/**
 * Class responsible for communicating with the IMA SDK.
 * It works side by side with the [AdContainerView] to which it is attached.
 */
@ApiMarker
object ImaManager {

    /**
     * Set only when initialize gets past its adapter and context checks; reading it earlier throws
     * because it is lateinit.
     */
    private lateinit var sdkFactory: ImaSdkFactory

    private lateinit var adsLoader: AdsLoader
    /**
     * Replaced on every ads load and set to null again after ALL_ADS_COMPLETED destroys it.
     */
    private var adsManager: AdsManager? = null
    /**
     * Stays unset until the first initialize call that has both an adapter and a context, so pause
     * and resume use safe calls on it.
     */
    private var callback: ImaCallback? = null

    private val eventFactory: EventFactory = EventFactory()
    private val jsonEncoder: JsonEncoder = JsonEncoder()

    private var playerStateCallback: PlayerStateCallback? = null
    private var playerActionCallback: PlayerActionCallback? = null

    // weakReference to the AdContainerView
    private var adContainerViewRef = WeakReference<AdContainerView>(null)

    /**
     * Initialize an AdContainerView.
     * This must be called BEFORE trying to use any other methods just below.
     *
     * @param adContainerView the AdContainerView to manage
     */
    fun initialize(
        adContainerView: AdContainerView,
        playerStateCallback: PlayerStateCallback,
        playerActionCallback: PlayerActionCallback,
        callback: ImaCallback
    ) {

        // first release previous container if needed
        val oldAdContainerView = adContainerViewRef.get()
        // The previous container is released before anything else is set up, so a second
        // initialize call does not leave two containers active.
        oldAdContainerView?.release()

        // set the player state callback
        ImaManager.playerStateCallback = playerStateCallback
        ImaManager.playerActionCallback = playerActionCallback

        Logger.debug("initialize")

        // initialize the AdContainerView
        adContainerView.initialize()

        // retrieve adapter
        val adapter = adContainerView.videoAdPlayerAdapter
        // This return and the one below keep the container reference, loader and callback from any
        // earlier call, but the two player callbacks above have already been replaced.
        if (adapter == null) {
            return
        }

        val context = adContainerView.context
        if (context == null) {
            return
        }

        ImaManager.callback = callback

        sdkFactory = ImaSdkFactory.getInstance()
        // The weak reference does not keep the view alive, so every later get() may return null
        // and each use below is null-safe.
        adContainerViewRef = WeakReference(adContainerView)
        adContainerViewRef.get()?.setAdCallback(callback)

        // The same display container is captured by the loaded-ads listener and later handed to
        // the controls view.
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
            adContainerView,
            TextListener(adapter)
        )

        // Create an AdsLoader.
        val imaSdkSettings = sdkFactory.createImaSdkSettings()
        val adsLoader = sdkFactory.createAdsLoader(context, imaSdkSettings, adDisplayContainer)
        this.adsLoader = adsLoader
        // On a loader error, content resumes and adsLoaderError gets JSON with error_message and
        // error_code.
        adsLoader.addAdErrorListener { adErrorEvent ->
            Logger.error("AdsLoader Error: ${adErrorEvent.error.message}")
            resumeContent()
            val error = adErrorEvent.error
            val jsonObject = JSONObject()
            jsonObject.put("error_message", error.message)
            jsonObject.put("error_code", error.errorCode)
            callback.adsLoaderError(jsonObject.toString())
        }
        // Runs once per successful request; the previous manager, if any, is overwritten here
        // without being destroyed.
        adsLoader.addAdsLoadedListener { adsManagerLoadedEvent ->
            val adsManager = adsManagerLoadedEvent.adsManager
            ImaManager.adsManager = adsManager

            // update the adContainerView instance with the new adsManager
            val container = adContainerViewRef.get()
            container?.setAdsManager(adsManager)

            // initialize adsManager
            val imaUiLessAdSettings = sdkFactory.createAdsRenderingSettings()

            // disable the IMA UI elements
            imaUiLessAdSettings.setUiElements(setOf())

            ImaManager.adsManager?.init(imaUiLessAdSettings)

            // initialize the AdsContainerView
            val isMuted = ImaManager.playerStateCallback?.isMuted() ?: false
            // True only when a state callback exists and reports not being in fullscreen; with no
            // callback it is false.
            val isInPictureInPicture = ImaManager.playerStateCallback?.isInFullscreen() == false
            container?.initializeControlsView(
                adDisplayContainer,
                sdkFactory,
                ImaManager.playerActionCallback,
                isMuted,
                isInPictureInPicture
            )

            // hide the control views for now
            container?.showControlsView(false)

            // attach Ima internal listeners
            adsManager.addAdErrorListener { adErrorEvent ->
                Logger.error("adsManager Error: ${adErrorEvent.error.message}")
                val currentAd = adsManager.currentAd
                if (currentAd != null) {
                    val universalAdIds = currentAd.universalAdIds
                    val universalAdIdsString = Arrays.toString(universalAdIds)
                    Logger.debug("Discarding the current ad break with universal ad Ids: $universalAdIdsString")
                }
                adsManager.discardAdBreak()
                val error = adErrorEvent.error
                val jsonObject = JSONObject()
                jsonObject.put("error_message", error.message)
                jsonObject.put("error_code", error.errorCode)
                callback.adsLoaderError(jsonObject.toString())
            }
            adsManager.addAdEventListener { adEvent ->
                when (adEvent.type) {

                    // Playback starts as soon as the ad is loaded, before the callback is told
                    // about the load.
                    AdEvent.AdEventType.LOADED -> {

                        // start ad when receiving the "LOADED" event
                        adsManager.start()

                        callback.adsLoaded()
                    }
                    // Pause the content for ad playback.
                    AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> pauseContentForAds()

                    // Resume the content for ad playback.
                    AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> resumeContent()

                    // After the last ad the manager is destroyed and cleared, so the next request
                    // needs a new ads load.
                    AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                        adsManager.destroy()
                        ImaManager.adsManager = null

                        // hide ima views
                        val ad = adContainerViewRef.get()
                        ad?.showControlsView(false)

                        callback.allAdsCompleted()
                    }
                    AdEvent.AdEventType.CLICKED -> callback.adClicked()
                    // Two callbacks go out in order: the ad's duration alone, then a full
                    // description that repeats the duration.
                    AdEvent.AdEventType.STARTED -> {

                        // show ima views
                        val ad = adContainerViewRef.get()
                        ad?.showControlsView(true)

                        val adDuration = adEvent.ad.duration
                        var jsonObject = JSONObject()
                        jsonObject.put("duration", adDuration)
                        callback.adDurationChange(jsonObject.toString())

                        jsonObject = JSONObject()
                        val adDescription = adEvent.ad
                        jsonObject.put("adId", adDescription.adId)
                        jsonObject.put("advertiserName", adDescription.advertiserName)
                        jsonObject.put("creativeId", adDescription.creativeId)
                        jsonObject.put("creativeAdId", adDescription.creativeAdId)
                        jsonObject.put("description", adDescription.description)
                        jsonObject.put("duration", adDescription.duration)
                        jsonObject.put("title", adDescription.title)
                        // The wrapper ID arrays become JSON arrays, so an ad with no wrappers
                        // gives [] rather than a missing key.
                        jsonObject.put(
                            "wrapperAdIds",
                            JSONArray(adDescription.adWrapperIds.toList())
                        )
                        jsonObject.put(
                            "wrapperCreativeIds",
                            JSONArray(adDescription.adWrapperCreativeIds.toList())
                        )
                        // Both pod values are copied directly from the ad's pod info.
                        jsonObject.put("adPosition", adDescription.adPodInfo.adPosition)
                        jsonObject.put("totalAds", adDescription.adPodInfo.totalAds)
                        callback.adStarted(jsonObject.toString())
                    }

                    // Controls are hidden after each ad, and the next ad's STARTED shows them
                    // again.
                    AdEvent.AdEventType.COMPLETED -> {

                        // hide ima views
                        val ad = adContainerViewRef.get()
                        ad?.showControlsView(false)

                        callback.adComplete()
                    }
                    AdEvent.AdEventType.FIRST_QUARTILE -> callback.adFirstQuartile()
                    AdEvent.AdEventType.MIDPOINT -> callback.adMidPoint()
                    AdEvent.AdEventType.THIRD_QUARTILE -> callback.adThirdQuartile()

                    AdEvent.AdEventType.PAUSED -> callback.adPause()
                    AdEvent.AdEventType.RESUMED -> callback.adResume()
                    AdEvent.AdEventType.SKIPPED -> callback.adSkipped()
                    else -> {
                        // ignored event
                    }
                }
            }

        }
    }

    /**
     * Forwards the player events to IMA classes to take the appropriate actions.
     *
     * @param webView the webview related to the player event to forward to the IMA SDK
     * @param payload a message related to the player event to forward to the IMA SDK
     */
    fun onPlayerEvent(webView: WebView, payload: String?) {
        // Null or blank payloads are dropped without any logging.
        if (payload == null || payload.isBlank()) {
            return
        }

        var event: Event? = null

        event = if (payload.isBlank()) {
            null
        } else {
            try {
                val json = JSONObject(payload)
                // The "event" field selects the type, and unknown names give null. Malformed JSON
                // and missing keys throw, and the catch turns that into null after logging the
                // payload.
                when (json.getString("event")) {
                    "ima_ad_requested" -> {
                        // For example,
                        // {"event":"ima_ad_requested","adTagUrl":"x","vastLoadTimeout":5000}
                        // yields an AdRequestedEvent with adTagUrl "x".
                        val adTagUrl = json.getString("adTagUrl")
                        // The value is not kept, but getLong throws when vastLoadTimeout is absent
                        // or not numeric, so such payloads end up in the catch and produce no
                        // event.
                        json.getLong("vastLoadTimeout")
                        AdRequestedEvent(payload, adTagUrl)
                    }
                    "ima_ad_stopped" -> {
                        PageIndexCallback(payload)
                    }
                    else -> {
                        null
                    }
                }
            } catch (ex: Exception) {
                val errorMessage =
                    "Exception caught while parsing event: $payload. Reason: ${ex.localizedMessage}"
                Logger.error(errorMessage)
                null
            }
        }

        if (event != null) {
            Logger.debug("received event: $event")
        }

        // With no else branch, a null event does nothing here.
        when (event) {
            is AdRequestedEvent -> {
                // sdkFactory and adsLoader are lateinit, so this throws if initialize never got
                // past its early returns.
                val request = sdkFactory.createAdsRequest()
                request.adTagUrl = event.adTagUrl
                // IMA polls this provider for content progress. It answers not-ready while the
                // container is gone, has no video view, or reports a duration of zero or less.
                request.setContentProgressProvider {
                    // retrieve video view
                    val adContainerView = adContainerViewRef.get()
                    val videoView = adContainerView?.videoView
                        ?: return@setContentProgressProvider VideoProgressUpdate.VIDEO_TIME_NOT_READY

                    val duration = videoView.duration
                    if (duration <= 0) {
                        return@setContentProgressProvider VideoProgressUpdate.VIDEO_TIME_NOT_READY
                    }

                    // Positions are in milliseconds, so 30000 into a 120000 video gives
                    // VideoProgressUpdate(30000, 120000).
                    VideoProgressUpdate(
                        videoView.currentPosition.toLong(),
                        duration.toLong()
                    )
                }
                // The outcome arrives through the loaded and error listeners registered in
                // initialize.
                adsLoader.requestAds(request)
            }
            is PageIndexCallback -> {
                // no op
            }
        }
    }

    /**
     * Makes the container's video view visible before telling the callback that content should
     * pause.
     */
    private fun pauseContentForAds() {
        Logger.debug("pauseContentForAds")

        // retrieve ad container view
        val adsContainerView = adContainerViewRef.get()
        val videoView = adsContainerView?.videoView

        // show the ad video view
        videoView?.visibility = View.VISIBLE

        callback?.contentPauseRequested()
    }

    /**
     * Hides the video view and arms a completion hook when a container exists; the callback is
     * notified even when the container is gone.
     */
    private fun resumeContent() {
        Logger.debug("resumeContent")

        // retrieve ad container view
        val adsContainerView = adContainerViewRef.get()
        val videoView = adsContainerView?.videoView

        // hide the ad video view and notify IMA once the content completes
        if (adsContainerView != null && videoView != null) {
            videoView.visibility = View.INVISIBLE
            // Each call replaces the VideoView's previous completion listener, so repeated resumes
            // leave just one. On completion, every adapter callback is told the content finished.
            videoView.setOnCompletionListener {
                val adapter = adsContainerView.videoAdPlayerAdapter
                if (adapter != null) {
                    Logger.debug("imaAction: notifyImaOnContentCompleted")
                    for (cb in adapter.callbacks) {
                        cb.onContentComplete()
                    }
                }
            }
        }
        callback?.contentResumeRequested()
    }

    /**
     * isMuted sets the controls' initial mute state, and the inverse of isInFullscreen is passed
     * as the picture-in-picture flag.
     */
    @ApiMarker
    interface PlayerStateCallback {
        fun isMuted(): Boolean
        fun isInFullscreen(): Boolean
    }

    /**
     * Handed unchanged to the container's controls view each time ads load.
     */
    @ApiMarker
    interface PlayerActionCallback {
        fun mute()
        fun unMute()
    }
}
