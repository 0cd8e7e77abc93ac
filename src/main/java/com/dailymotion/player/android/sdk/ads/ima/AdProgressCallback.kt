package com.dailymotion.player.android.sdk.ads.ima

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.concurrent.TimeUnit
import org.json.JSONObject

internal class AdProgressCallback(private val containerView: AdContainerView) :
  VideoAdPlayer.VideoAdPlayerCallback {

  /**
   * Posts the progress update to the main thread, see [reportProgress].
   */
  override fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate) {
    // Posting runs reportProgress on the main thread, whichever thread delivers the IMA callback.
    containerView.mainThreadDispatcher.post { reportProgress(videoProgressUpdate, containerView) }
  }

  override fun onEnded(adMediaInfo: AdMediaInfo) {
    /* not needed */
  }

  override fun onResume(adMediaInfo: AdMediaInfo) {
    /* not needed */
  }

  override fun onError(adMediaInfo: AdMediaInfo) {
    /* not needed */
  }

  override fun onVolumeChanged(adMediaInfo: AdMediaInfo, i: Int) {
    /* not needed */
  }

  override fun onPause(adMediaInfo: AdMediaInfo) {
    /* not needed */
  }

  override fun onPlay(adMediaInfo: AdMediaInfo) {
    /* not needed */
  }

  override fun onLoaded(adMediaInfo: AdMediaInfo) {
    /* not needed */
  }

  override fun onContentComplete() {
    /* not needed */
  }

  override fun onBuffering(adMediaInfo: AdMediaInfo) {
    /* not needed */
  }

  companion object {

    /**
     * Forward the [progressUpdate] to the controls and report the current time in seconds
     * via the [ImaCallback].
     */
    fun reportProgress(progressUpdate: VideoProgressUpdate, containerView: AdContainerView) {
      val progress = progressUpdate.currentTimeMs
      val duration = progressUpdate.durationMs
      // Millisecond values fit in an Int up to about 24.8 days, beyond which toInt wraps.
      containerView.controlsView?.updateProgressAndCountDownText(progress.toInt(), duration.toInt())

      // Dividing as a Double keeps the fraction, e.g. 2500 ms gives 2.5 seconds.
      val currentTimeInSeconds = progress.toDouble() / TimeUnit.SECONDS.toMillis(1)
      // For 2500 ms this yields {"currentTime":2.5}.
      val progressJson = JSONObject().put("currentTime", currentTimeInSeconds).toString()
      // Nothing is reported while no ad callback is set.
      containerView.adCallback?.adProgress(progressJson)
    }
  }
}
