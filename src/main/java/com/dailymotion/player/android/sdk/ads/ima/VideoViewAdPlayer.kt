package com.dailymotion.player.android.sdk.ads.ima

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.dailymotion.player.android.sdk.ads.AdsLogger
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.Timer
import java.util.TimerTask

/**
 * Plays IMA ad media in a video view and notifies the IMA player callbacks
 * about ad errors, ad ends and content completion.
 */
internal class VideoViewAdPlayer(
  private val videoView: DmImaVideoView?,
  private val audioManager: AudioManager?
) {

  /**
   * Position the ad seeks to once it is prepared.
   */
  private var seekPosition = 0

  /**
   * The duration of the current ad media, in milliseconds.
   */
  private var duration = 0

  /**
   * Null until the first ad is prepared.
   */
  private var mediaPlayer: MediaPlayer? = null

  /**
   * Applied as volume 0 or 1 each time an ad is prepared.
   */
  private var muted = false

  /**
   * Timer used to track the progress of our Ad playback.
   */
  private var progressTimer: Timer? = null

  private var currentAdInfo: AdMediaInfo? = null
  /**
   * Notified in list order of errors, ad ends and content completion.
   */
  private val callbacks = ArrayList<VideoAdPlayer.VideoAdPlayerCallback>()

  private var adStateListener: AdStateListener? = null
  private var adEventHandler: AdEventHandler? = null
  private var progressDispatcher: AdProgressDispatcher? = null

  init {
    // Completion of the view's playback is reported to every callback as content completion.
    videoView?.setOnCompletionListener { mediaPlayer ->
      notifyContentCompleted(mediaPlayer)
    }
  }

  internal fun getProgress(): VideoProgressUpdate {
    // Without a view, progress reads as 0 ms of 0 ms.
    if (videoView == null) return VideoProgressUpdate(0L, 0L)

    // If reading the position throws, the duration is reported instead, so progress reads as
    // complete.
    val currentPosition = try {
      videoView.currentPosition
    } catch (e: IllegalStateException) {
      duration
    }
    return VideoProgressUpdate(
      currentPosition.toLong(),
      duration.toLong()
    )
  }

  fun playAd(adMediaInfo: AdMediaInfo?) {
    // A null ad or a null view makes this call do nothing.
    if (adMediaInfo != null && videoView != null) {
      AdsLogger.logImaAction("playAd: ${adMediaInfo.url}")
      currentAdInfo = adMediaInfo
      videoView.setVideoURI(Uri.parse(adMediaInfo.url))
      videoView.setOnPreparedListener { mediaPlayer -> onAdPrepared(mediaPlayer) }
      videoView.setOnErrorListener { mp, what, extra -> onAdError(mp, what, extra) }
      videoView.setOnCompletionListener { mp -> notifyAdEnded(mp) }
    }
  }

  private fun onAdError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
    AdsLogger.logAction("imaAction: notifyImaSdkAboutAdError")
    when (what) {
      MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
        AdsLogger.logError("imaError: notifyImaSdkAboutAdError: MEDIA_ERROR_UNSUPPORTED")
      }
      MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
        AdsLogger.logError("imaError: notifyImaSdkAboutAdError: MEDIA_ERROR_TIMED_OUT")
      }
    }
    // Callbacks hear of the error only when an ad is current.
    currentAdInfo?.let { ad ->
      callbacks.forEach { callback -> callback.onError(ad) }
    }
    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    return true
  }

  private fun onAdPrepared(mp: MediaPlayer) {
    mediaPlayer = mp
    duration = mp.duration

    // Only a positive position triggers a seek; the controls show the target before the seek.
    if (seekPosition > 0) {
      progressDispatcher?.dispatchProgress(seekPosition, getProgress().durationMs.toInt())
      // SEEK_CLOSEST_SYNC lands on the nearest sync frame, which may differ slightly from
      // seekPosition.
      mp.seekTo(seekPosition.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
    }
    if (muted) {
      mp.setVolume(0f,0f)
    } else {
      mp.setVolume(1f,1f)
    }
    mp.start()
    startAdTracking()
  }

  private fun startAdTracking() {
    AdsLogger.logAction("imaAction: startAdTracking")
    // Polls the ad progress every 250 ms, starting after 100 ms.
    if (progressTimer == null) {
      progressTimer = Timer()
      progressTimer?.schedule(
        AdProgressTimerTask(this),
        100,
        250
      )
    }
    adStateListener?.onAdStarted()
  }

  /**
   * Task that will update the progress of the players using the progress
   * of our videoView player.
   */
  class AdProgressTimerTask(private val videoViewAdPlayer: VideoViewAdPlayer) : TimerTask() {
    override fun run() {
      // Nothing is polled while no progress dispatcher is set.
      videoViewAdPlayer.progressDispatcher?.let { progressDispatcher ->
        val progress = videoViewAdPlayer.getProgress()
        val position = progress.currentTimeMs.toInt()
        val duration = progress.durationMs.toInt()
        progressDispatcher.dispatchProgress(position, duration)
      }
    }
  }

  /**
   * Called when an ad completes.
   */
  private fun notifyAdEnded(mp: MediaPlayer) {
    // Resetting makes the next prepared ad start from the beginning.
    seekPosition = 0
    AdsLogger.logAction("imaAction: notifyImaSdkAboutAdEnded")
    seekPosition = 0
    progressTimer?.cancel()
    progressTimer = null
    currentAdInfo?.let { ad ->
      callbacks.forEach { nextCallback ->
        nextCallback.onEnded(ad)
      }
    }
  }

  /**
   * Called by the video view's completion listener set up at creation.
   */
  private fun notifyContentCompleted(mp: MediaPlayer) {
    AdsLogger.logAction("imaAction: notifyImaOnContentCompleted")
    callbacks.forEach { it.onContentComplete() }
  }
}
