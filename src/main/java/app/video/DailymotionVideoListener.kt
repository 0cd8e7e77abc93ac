/*
 * Turns Dailymotion video callbacks into state on an AdvancedVideoPlayer and events on its
 * nullable event handler. Duration and current time are written to the player. Pause, play, seek
 * start, seek end and time changes are forwarded, with seek positions and time converted from Long
 * to Double. Progress, buffering, quality, subtitle, start and end callbacks only run the
 * interface defaults.
 */
package app.video

import android.util.Log
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import app.ads3.SeekEvent as SeekEnd
import events.SeekStart
import app.ads3.ProgressEvent as TimeUpdate
import app.ads3.PauseEvent as VideoPause
import app.ads3.ResumeEvent as VideoPlay

class DailymotionVideoListener(val videoPlayer: AdvancedVideoPlayer) : VideoListener {

    override fun onVideoBuffering(playerView: PlayerView) {
        super.onVideoBuffering(playerView)
    }

    override fun onVideoDurationChange(playerView: PlayerView, duration: Long) {
        super.onVideoDurationChange(playerView, duration)
        // Kept so later time updates can pair each position with the latest known duration.
        videoPlayer.duration = duration
    }

    override fun onVideoEnd(playerView: PlayerView) {
        super.onVideoEnd(playerView)
    }

    override fun onVideoPause(playerView: PlayerView) {
        super.onVideoPause(playerView)
        videoPlayer.eventHandler?.onEvent(VideoPause)
    }

    override fun onVideoPlay(playerView: PlayerView) {
        super.onVideoPlay(playerView)
        videoPlayer.eventHandler?.onEvent(VideoPlay)
    }

    override fun onVideoPlaying(playerView: PlayerView) {
        super.onVideoPlaying(playerView)
    }

    override fun onVideoProgress(playerView: PlayerView, progress: Long) {
        super.onVideoProgress(playerView, progress)
    }

    override fun onVideoQualitiesReady(playerView: PlayerView, qualities: List<String>) {
        super.onVideoQualitiesReady(playerView, qualities)
    }

    override fun onVideoQualityChange(playerView: PlayerView, quality: String) {
        super.onVideoQualityChange(playerView, quality)
    }

    override fun onVideoSeekEnd(playerView: PlayerView, position: Long) {
        super.onVideoSeekEnd(playerView, position)
        Log.d("DMPlayer", "onVideoSeekEnd $position")
        // SeekEvent marks the end of a seek; position 30 becomes 30.0.
        videoPlayer.eventHandler?.onEvent(SeekEnd(position.toDouble()))
    }

    override fun onVideoSeekStart(playerView: PlayerView, position: Long) {
        super.onVideoSeekStart(playerView, position)
        Log.d("DMPlayer", "onVideoSeekStart $position")
        videoPlayer.eventHandler?.onEvent(SeekStart(position.toDouble()))
    }

    override fun onVideoStart(playerView: PlayerView) {
        super.onVideoStart(playerView)
    }

    override fun onVideoSubtitlesChange(playerView: PlayerView, subtitles: String) {
        super.onVideoSubtitlesChange(playerView, subtitles)
    }

    override fun onVideoSubtitlesReady(playerView: PlayerView, subtitles: List<String>) {
        super.onVideoSubtitlesReady(playerView, subtitles)
    }

    override fun onVideoTimeChange(playerView: PlayerView, time: Long) {
        // Stored first, before the default handling, unlike the other callbacks here, which call
        // super first.
        videoPlayer.currentTime = time
        Log.d("DMPlayer", "onVideoTimeChange $time")
        super.onVideoTimeChange(playerView, time)
        // Pairs time with the stored duration, so duration 120 and time 45 send
        // ProgressEvent(45.0, 120.0); before any duration change the player's current value is
        // used.
        videoPlayer.eventHandler?.onEvent(TimeUpdate(time.toDouble(), videoPlayer.duration.toDouble()))
    }
}
