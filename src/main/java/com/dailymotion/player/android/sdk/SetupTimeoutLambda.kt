/*
 * Runs when an attempt's TimeoutGuard fires. It marks the attempt as timed out and raises the
 * shared timeout count. It then either starts one retry through createPlayer or resets the policy
 * and reports a failure.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.timeout.FixedTimeoutPolicy
import com.dailymotion.player.android.sdk.webview.error.PlayerError

internal class SetupTimeoutLambda(
    private val attemptData: SetupAttempt,
    private val playerView: PlayerView,
)  : () -> Unit {
    override fun invoke() {
        // This is set first, so any later result from this attempt's SetupResultListener is only
        // logged and not forwarded.
        attemptData.timedOut = true

        val callback = attemptData.callback

        val strategy = callback.creator.timeOutPolicy

        val timeoutStrategy = strategy as FixedTimeoutPolicy
        val count = timeoutStrategy.timeOutCount
        timeoutStrategy.timeOutCount = count + 1

        Logger2.logWarning(
            message = "==> Time out for Player@${playerView.hashCode()} setup reached: timeOutCount=${timeoutStrategy.timeOutCount}, canRetry=${timeoutStrategy.timeOutCount < 2}",
            tag = "dm_android_sdk")

        // On the first timeout the count becomes 1, so a retry runs with the same arguments, a
        // fresh start time and a 12-second limit, because the count is no longer 0. On the second
        // timeout the count reaches 2, so the policy is reset to 0 and 12 and the app receives a
        // PlayerError with code "-1". A 7-second first limit therefore gives up after about 19
        // seconds.
        if (timeoutStrategy.timeOutCount < 2) {
            callback.creator.createPlayer(
                context = callback.context,
                playerId = callback.playerId,
                videoId = callback.videoId,
                playlistId = callback.playlistId,
                playerParameters = callback.playerParameters,
                listener = callback.listener,
                videoListener = callback.videoListener,
                adListener = callback.adListener,
                playerSetupListener = callback.setupListener)
        } else {
            timeoutStrategy.timeOutCount = 0
            timeoutStrategy.timeOutSeconds = 12

            Logger2.logWarning(
                message = "==> Time out: reached maximum attempt to create Player@${playerView.hashCode()}",
                tag = "dm_android_sdk")

            callback.setupListener.onPlayerSetupFailed(error = PlayerError(
                code = "-1",
                title = "Player setup failed",
                message = "Reached maximum attempt to create a player. Try again later"))

        }
    }
}
