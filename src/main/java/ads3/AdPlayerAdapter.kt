/*
 * Plays IMA ads through the ExoPlayer of an AdvancedVideoView. The SDK calls loadAd, then playAd,
 * pauseAd and stopAd. AdPlayerEventListener reads and writes the internal fields below as player
 * events arrive, so those fields are state shared by the two classes.
 */
package ads3

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import animation.AppBase
import app.dispatch.TaskRunner
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.nordetor.videoplayers.views.AdvancedVideoView

class AdPlayerAdapter(
    internal val videoPlayer: AdvancedVideoView,
    private val audioManager: AudioManager
) : VideoAdPlayer {

    /**
     * Ad length in milliseconds. The listener writes it at STATE_READY and playAd zeroes it.
     * getAdProgress uses it only while the player reports no duration.
     */
    internal var contentDuration = 0
    /**
     * Pause point in milliseconds, set by pauseAd. playAd seeks to it only when it is above zero,
     * and stopAd and ad end reset it to 0.
     */
    internal var savedPosition = 0
    internal var adMedia : AdMediaInfo? = null
    internal var adPlaying = false
    /**
     * Kept true while progressTask is posted, so it is not posted twice. Every path that removes
     * the task also clears this flag.
     */
    internal var progressScheduled = false
    internal val callbacks = ArrayList<VideoAdPlayerCallback>()
    internal val handler = Handler(Looper.getMainLooper())
    internal val player: ExoPlayer

    // task scheduled on the handler while the ad plays

    internal val progressTask = TaskRunner(this,27)

    private val eventListener = AdPlayerEventListener(this)

    // add event handlers

    init {
        player = videoPlayer.playerInstance
        player.addListener(eventListener)
    }

    // add / remove a callback

    override fun addCallback(callback: VideoAdPlayerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    // return the current ad progress

    override fun getAdProgress(): VideoProgressUpdate {
        val duration = player.duration
        // Before the length is known, duration is C.TIME_UNSET, so the cached value is reported
        // instead. That value is 0 from playAd until STATE_READY.
        val dur = if( duration == C.TIME_UNSET ) contentDuration.toLong() else duration
        return VideoProgressUpdate(
            player.currentPosition, dur
        )
    }

    // get the current system volume

    override fun getVolume(): Int {
        val max = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC )
        // Guards the division below. For example, volume 7 of max 15 gives 7*100/15 = 46 after
        // integer division.
        if( 0 == max )
            return 0
        return  audioManager.getStreamVolume( AudioManager.STREAM_MUSIC ) * 100 / max
    }

    // load the given ad media

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        // The media is only stored here. The listener hands it to onEnded and onError, and skips
        // those calls while it is null.
        adMedia = adMediaInfo
    }

    // pause the ad / save current position

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        savedPosition = player.currentPosition.toInt()
        (player as AppBase).pause()
        progressScheduled = false
        handler.removeCallbacks(progressTask)
    }

    // play ad from saved position and set ad playing flag

    override fun playAd(adMediaInfo: AdMediaInfo) {
        adPlaying = true
        videoPlayer.setAdPlaybackActive(true)

        val mediaItem = MediaItem.fromUri(adMediaInfo.url)
        (player as AppBase).setMediaItem(mediaItem)
        player.prepare()
        // Only a resume after pauseAd has a position to return to. After stopAd or ad end the
        // value is 0, so the ad starts from the beginning.
        if( savedPosition > 0 )
            (player as AppBase).seekTo(savedPosition,player.currentMediaItemIndex.toLong(),false)
        // Clears the previous ad's length so getAdProgress does not report it before the new ad is
        // ready.
        contentDuration = 0
        player.playWhenReady = true

        (player as AppBase).play()
    }

    // release this adapter / release handler

    override fun release() {
        progressScheduled = false
        handler.removeCallbacks(progressTask)
        callbacks.clear()
        // Only the listener is detached; the player is neither stopped nor released here.
        player.removeListener(eventListener)
    }

    // stop the ad and reset ad playing

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        player.stop()
        savedPosition = 0
        progressScheduled = false
        handler.removeCallbacks(progressTask)
        adPlaying = false
        videoPlayer.setAdPlaybackActive(false)
    }

    // static members

    companion object {

    }
}
