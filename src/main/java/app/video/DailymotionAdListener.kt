/*
 * Listens to Dailymotion player ad callbacks on behalf of an AdvancedVideoPlayer. Most callbacks
 * only run the interface's default handling, and six of them also log under the DAILYMOTION_ADS
 * tag. Only ad start reaches the wrapped player, as an AdStartedEvent passed to onAdEvent, so
 * clicks, pauses, ends and time changes are not forwarded.
 */
package app.video

import android.util.Log
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import app.ads3.AdStartedEvent

class DailymotionAdListener(val videoPlayer: AdvancedVideoPlayer) : AdListener {


    override fun onAdClick(playerView: PlayerView) {
        super.onAdClick(playerView)
    }

    override fun onAdCompanionsReady(playerView: PlayerView) {
        Log.d("DAILYMOTION_ADS", "onAdCompanionsReady")
        super.onAdCompanionsReady(playerView)
    }

    /**
     * Ad duration is not stored on the player, unlike video duration in the video listener.
     */
    override fun onAdDurationChange(playerView: PlayerView, duration: Long) {
        super.onAdDurationChange(playerView, duration)
    }

    override fun onAdEnd(playerView: PlayerView, adEnd: PlayerEvent.AdEnd) {
        super.onAdEnd(playerView, adEnd)
    }

    override fun onAdImpression(playerView: PlayerView) {
        Log.d("DAILYMOTION_ADS", "onAdImpression")
        super.onAdImpression(playerView)
    }

    override fun onAdLoaded(playerView: PlayerView, adLoaded: PlayerEvent.AdLoaded) {
        Log.d("DAILYMOTION_ADS", "onAdLoaded")
        super.onAdLoaded(playerView, adLoaded)
    }

    override fun onAdPause(playerView: PlayerView) {
        super.onAdPause(playerView)
    }

    override fun onAdPlay(playerView: PlayerView) {
        Log.d("DAILYMOTION_ADS", "onAdPlay")
        super.onAdPlay(playerView)
    }

    override fun onAdReadyToFetch(
        playerView: PlayerView,
        adReadyToFetch: PlayerEvent.AdReadyToFetch
    ) {
        Log.d("DAILYMOTION_ADS", "onAdReadyToFetch")
        super.onAdReadyToFetch(playerView, adReadyToFetch)
    }

    override fun onAdStart(playerView: PlayerView, type: String, position: String) {
        Log.d("DAILYMOTION_ADS", "onAdStart")
        // The event label is always "video"; the type and position the SDK reports are not passed
        // on.
        val adStartedEvent = AdStartedEvent("video")
        // Forwarding happens before the default handling runs.
        videoPlayer.onAdEvent(adStartedEvent)
        super.onAdStart(playerView, type, position)
    }

    override fun onAdTimeChange(playerView: PlayerView, time: Double) {
        super.onAdTimeChange(playerView, time)
    }
}
