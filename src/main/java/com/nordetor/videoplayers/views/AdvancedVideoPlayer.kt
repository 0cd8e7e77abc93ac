// The account SDK family's video-player view: plays the content on a media3 ExoPlayer and keeps the IMA ad-break state that ads3.AdsEventHandler drives; states go to the registered listener.
package com.nordetor.videoplayers.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import app.ads3.AdEvent2
import app.ads3.AdPlacement
import app.ads3.AdPlayingState
import app.ads3.ProgressEvent
import app.player.PlayerEventListener
import com.dailymotion.player.android.sdk.PlayerView as DailymotionPlayerView
import com.google.ads.interactivemedia.v3.api.AdsManager

class AdvancedVideoPlayer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    /** Where the content playback stands. */
    enum class PlayerState {
        NOT_STARTED,
        PLAYING,
        PAUSED,
        ENDED
    }

    /** The content player, built on first use. */
    val contentPlayer: ExoPlayer by lazy { ExoPlayer.Builder(context).build() }

    /** Ad-manager callbacks are released on this handler, outside their own callback. */
    val mainHandler = Handler(Looper.getMainLooper())

    /** The IMA ads manager of the current ad break; null when no break is loaded. */
    var adsManager: AdsManager? = null

    /** Set once the break's end has been reported, so AdResumedState is reported once per break. */
    var contentResumeNotified = false

    /** The content position (ms) saved when an ad paused the content. */
    var savedPosition = 0L

    /** What the content was doing when the ad paused it (AdNotStartedState or AdPlayingState). */
    var resumeState: AdEvent2? = null

    var playerState = PlayerState.NOT_STARTED

    /** Whether this player sits in an article or in the reels (IMA's own UI is kept for those). */
    var isInternalOrReel = false

    var placement: AdPlacement = AdPlacement.INTERNAL

    /** The last ad-break state reported. */
    var currentAdEventState: AdEvent2? = null
        private set

    private var eventListener: PlayerEventListener? = null

    /** The YouTube player's web view, when [placement] is YOUTUBE. */
    var youTubeView: YTWebView? = null
        set(value) {
            field = value
            value?.mPlayerEventListener = this
        }

    /** The Dailymotion player, once its set-up succeeded, when [placement] is DAILYMOTION. */
    var dailymotionPlayer: DailymotionPlayerView? = null

    /**
     * Reports the content's position and duration (whole seconds) to the listener every 500 ms
     * while the view is attached.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            eventListener?.onPlayerEvent(
                ProgressEvent((contentPlayer.currentPosition / 1000).toDouble(), (contentPlayer.duration.coerceAtLeast(0L) / 1000).toDouble())
            )
            if (isAttachedToWindow) mainHandler.postDelayed(this, 500L)
        }
    }

    /** Stops the periodic progress reports (while the user drags the seek bar). */
    fun stopProgressUpdates() {
        mainHandler.removeCallbacks(progressTask)
    }

    /** Starts (or restarts) the periodic progress reports. */
    fun startProgressUpdates() {
        mainHandler.removeCallbacks(progressTask)
        mainHandler.post(progressTask)
    }

    /** The content position in ms. */
    val position: Long
        get() = contentPlayer.currentPosition

    /** The listener the web players' events go to (Dailymotion's listeners call it this). */
    val eventHandler: PlayerEventListener?
        get() = eventListener

    /** The web player's video duration and position, as its events report them. */
    var duration = 0L
    var currentTime = 0L

    /** An event of the YouTube page's player: reported to the listener. */
    fun onPlayerEvent(event: AdEvent2) {
        eventListener?.onPlayerEvent(event)
    }

    fun setEventListener(listener: PlayerEventListener?) {
        eventListener = listener
    }

    /** Records the ad-break [state] and reports it to the listener. */
    fun setCurrentAdEventState(state: AdEvent2) {
        currentAdEventState = state
        eventListener?.onPlayerEvent(state)
    }

    /** An event of an ad SDK (Dailymotion's ad start): recorded as the ad-break state and reported. */
    fun onAdEvent(event: AdEvent2) = setCurrentAdEventState(event)

    /** Volume on a 0 to 100 scale. */
    fun setVolume(volume: Float) {
        contentPlayer.volume = (volume / 100f).coerceIn(0f, 1f)
    }

    /** Pauses the content while an ad plays. */
    fun pauseContentForAd() {
        contentPlayer.pause()
        playerState = PlayerState.PAUSED
    }

    /** The ad break is over: nothing of it is kept. */
    fun finishAdBreak() {
        isInternalOrReel = false
    }

    /** Returns to the content at the saved position; it plays again if it was playing before the ad. */
    fun resumeContent() {
        if (savedPosition > 0) contentPlayer.seekTo(savedPosition)
        if (resumeState === AdPlayingState) {
            contentPlayer.play()
            playerState = PlayerState.PLAYING
        }
        resumeState = null
    }
}
