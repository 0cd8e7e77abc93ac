/*
 * Connects the IMA SDK to AdvancedVideoPlayer by turning manager loading, ad events and errors
 * into player states and playback steps. onAdsManagerLoaded registers this handler and initializes
 * the manager, LOADED starts it, and CONTENT_PAUSE_REQUESTED saves the position and pauses
 * content. CONTENT_RESUME_REQUESTED, or an error, finishes the break and resumes content. The
 * shared contentResumeNotified flag makes AdResumedState get set once per break, even when both
 * CONTENT_RESUME_REQUESTED and ALL_ADS_COMPLETED arrive.
 */
package ads3

import app.ads3.AdErrorState
import app.ads3.AdNotStartedState
import app.ads3.AdPlacement
import app.ads3.AdPlayingState
import app.ads3.AdResumedState
import app.ads3.AdSkippedEvent
import app.ads3.AdStartedEvent
import app.ads3.AdStartingState
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.ALL_ADS_COMPLETED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.CONTENT_RESUME_REQUESTED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.LOADED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.SKIPPED
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.STARTED
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.nordetor.videoplayers.views.AdvancedVideoPlayer

class AdsEventHandler(val player: AdvancedVideoPlayer) : AdsLoader.AdsLoadedListener,
    AdEvent.AdEventListener, AdErrorEvent.AdErrorListener{
    /**
     * An error always ends the break and resumes content, whatever the flag says.
     */
    override fun onAdError(event: AdErrorEvent) {
        player.contentResumeNotified = false
        player.setCurrentAdEventState(AdErrorState)
        player.finishAdBreak()
        player.resumeContent()
    }

    override fun onAdEvent(event: AdEvent) {
        val type = event.type
        when (type) {
            STARTED -> {
                player.contentResumeNotified = false
                player.setCurrentAdEventState(AdStartedEvent(event.ad?.title.orEmpty()))
            }
            CONTENT_RESUME_REQUESTED -> {
                player.finishAdBreak()
                // If ALL_ADS_COMPLETED already reported the resume, the state is not set again,
                // but content still resumes below.
                if (!player.contentResumeNotified) {
                    player.setCurrentAdEventState(AdResumedState)
                    player.contentResumeNotified = true
                }
                player.resumeContent()
            }
            LOADED -> {
                player.contentResumeNotified = false
                player.setCurrentAdEventState(AdStartingState)
                player.adsManager?.start()
            }
            CONTENT_PAUSE_REQUESTED -> {
                player.contentResumeNotified = false
                // The content position is saved before pausing, while the player still reports
                // content playback.
                player.savedPosition = player.position
                // The resume state records whether content had started: NOT_STARTED gives
                // AdNotStartedState, and any other state gives AdPlayingState.
                player.resumeState = if (player.playerState === AdvancedVideoPlayer.PlayerState.NOT_STARTED) AdNotStartedState else AdPlayingState
                player.isInternalOrReel = player.placement === AdPlacement.INTERNAL || player.placement === AdPlacement.REEL
                player.pauseContentForAd()
            }
            SKIPPED -> {
                player.contentResumeNotified = false
                player.setCurrentAdEventState(AdSkippedEvent(event.ad?.title.orEmpty()))
            }
            ALL_ADS_COMPLETED -> {
                // The manager is held locally and cleared from the player first, so the posted
                // block can still release it while nothing else reaches it.
                val adsManager = player.adsManager
                player.adsManager = null
                // Release the finished ads manager outside of its own event callback
                player.mainHandler.post {
                    adsManager?.removeAdErrorListener(this)
                    adsManager?.removeAdEventListener(this)
                    adsManager?.destroy()
                }
                // This event updates state only; it never calls resumeContent.
                if (!player.contentResumeNotified) {
                    player.setCurrentAdEventState(AdResumedState)
                    player.contentResumeNotified = true
                }
            }
            else -> Unit
        }
    }

    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // A load event without a manager is ignored, and the player keeps its current adsManager.
        val adsManager = event.adsManager ?: return
        adsManager.addAdErrorListener(this)
        adsManager.addAdEventListener(this)
        adsManager.init()
        // The manager is stored after init, and the LOADED branch later starts it through
        // player.adsManager.
        player.adsManager = adsManager
    }
}
