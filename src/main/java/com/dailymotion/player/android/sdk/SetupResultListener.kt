/*
 * Receives the outcome of one setup attempt, cancels its pending timeout and decides whether the
 * outcome still counts. If SetupTimeoutLambda already marked the attempt as timed out, the result
 * is only logged. Otherwise a success records the attempt's duration in the shared policy. Both
 * outcomes then reset the policy's count and seconds before notifying the app's
 * PlayerSetupListener.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.Dailymotion.PlayerSetupListener
import com.dailymotion.player.android.sdk.timeout.FixedTimeoutPolicy
import com.dailymotion.player.android.sdk.webview.error.PlayerError

internal class SetupResultListener(
    private val tag: String,
    private val playerView: PlayerView,
    private val attemptData: SetupAttempt,
) : PlayerSetupListener {

    override fun onPlayerSetupSuccess(player: PlayerView) {
        Logger2.log("==> [${tag}] Setup OK: removing reference to Player@${playerView.hashCode()}")

        Logger2.log("==> [${tag}] Cancelled Player@${playerView.hashCode()} time out countdown.")
        val addon = attemptData.timeOutCountdown
        // Removing the runnable stops SetupTimeoutLambda from firing for an attempt that has
        // already answered. If no guard is stored, nothing is removed.
        addon?.let { it.handler.removeCallbacks(it.timeoutRunnable) }

        // A timed-out attempt has already been retried or reported as failed by
        // SetupTimeoutLambda, so the app listener is not called again from here.
        if (attemptData.timedOut) {
            Logger2.logWarning(
                message = "==> [${tag}] Player@${playerView.hashCode()} setup success after time out.",
                tag = "dm_android_sdk")
        } else {
            val setupCallback = attemptData.callback
            val endTime = System.currentTimeMillis()

            val currentStrategy = setupCallback.creator.timeOutPolicy

            when {
                currentStrategy is FixedTimeoutPolicy -> {
                    // Adaptive computation
                    val duration = endTime - setupCallback.startTime
                    // The two trims keep storedSetupTimes to the five most recent durations. For
                    // example, [a, b, c, d, e] plus f has six entries and becomes [b, c, d, e, f].
                    // The first trim matters only if the list already held more than five.
                    if (currentStrategy.storedSetupTimes.size > 5) {
                        val sublistStart = currentStrategy.storedSetupTimes.size - 5
                        val sublistEnd = currentStrategy.storedSetupTimes.size
                        currentStrategy.storedSetupTimes = currentStrategy.storedSetupTimes.subList(sublistStart, sublistEnd).toMutableList()
                    }
                    currentStrategy.storedSetupTimes.add(duration)
                    if (currentStrategy.storedSetupTimes.size > 5) {
                        val sublistStart = currentStrategy.storedSetupTimes.size - 5
                        val sublistEnd = currentStrategy.storedSetupTimes.size
                        currentStrategy.storedSetupTimes = currentStrategy.storedSetupTimes.subList(sublistStart, sublistEnd).toMutableList()
                    }
                }
                else -> {}
            }

            val adjustedStrategy = setupCallback.creator.timeOutPolicy as FixedTimeoutPolicy
            // Resetting to 0 and 12 makes the next createPlayer call a fresh first attempt, which
            // can use the adaptive timeout again.
            adjustedStrategy.timeOutCount = 0
            adjustedStrategy.timeOutSeconds = 12
            setupCallback.setupListener.onPlayerSetupSuccess(player = player)
        }
    }

    override fun onPlayerSetupFailed(error: PlayerError) {
        Logger2.log("==> [${tag}] Setup KO: removing reference to Player@${playerView.hashCode()}")

        Logger2.log("==> [${tag}] Cancelled Player@${playerView.hashCode()} time out countdown.")
        val addon = attemptData.timeOutCountdown
        addon?.let { it.handler.removeCallbacks(it.timeoutRunnable) }

        if (attemptData.timedOut) {
            Logger2.logWarning(
                message = "==> [${tag}] Player@${playerView.hashCode()} setup failed after time out.",
                tag = "dm_android_sdk")
        } else {
            val setupCallback = attemptData.callback
            // A failure stores no duration, but the counters are still reset for the next
            // createPlayer call.
            val adjustedStrategy = setupCallback.creator.timeOutPolicy as FixedTimeoutPolicy
            adjustedStrategy.timeOutCount = 0
            adjustedStrategy.timeOutSeconds = 12
            setupCallback.setupListener.onPlayerSetupFailed(error = error)
        }
    }
}
