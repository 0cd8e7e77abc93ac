package com.dailymotion.player.android.sdk.ads.ima

import android.os.Looper

/**
 * Runs the action to update the progress of the ad controls
 * on the main thread.
 */
internal class AdProgressDispatcher(private val containerView: AdContainerView) {

  /**
   * Update the progress text.
   */
  fun dispatchProgress(newPosition: Int, newDuration: Int) {
    // On the main thread the update runs at once; from other threads, such as the
    // AdProgressTimerTask timer, it is posted.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      updateProgressText(containerView, newPosition, newDuration)
    } else {
      containerView.mainThreadDispatcher.post {
        updateProgressText(containerView, newPosition, newDuration)
      }
    }
  }

  companion object {

    /**
     * Update the progress text using the [newPosition] and [newDuration]
     * passed.
     */
    fun updateProgressText(containerView: AdContainerView, newPosition: Int, newDuration: Int) {
      // This does nothing while no controls view is attached.
      containerView.controlsView?.updateProgressAndCountDownText(newPosition, newDuration)
    }
  }
}
