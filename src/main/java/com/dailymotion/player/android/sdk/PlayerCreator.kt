/*
 * Starts one player setup attempt by bundling the caller's arguments and start time into a
 * SetupAttempt, choosing a timeout and arming a TimeoutGuard that runs SetupTimeoutLambda. Only
 * after that does it call initialize on a new PlayerView with a SetupResultListener. The
 * FixedTimeoutPolicy is shared across attempts: both listeners read and reset its count, seconds
 * and stored setup times, and SetupTimeoutLambda may call createPlayer again to retry.
 */
package com.dailymotion.player.android.sdk

import android.content.Context
import com.dailymotion.player.android.sdk.Dailymotion.PlayerSetupListener
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.timeout.FixedTimeoutPolicy
import com.dailymotion.player.android.sdk.timeout.TimeOutStrategy
import com.dailymotion.player.android.sdk.timeout.TimeoutGuard
import java.util.concurrent.TimeUnit

/**
 * PlayerCreator is responsible for creating a player
 */
internal class PlayerCreator(timeOutPolicy: FixedTimeoutPolicy) {
    /**
     * The property is typed as TimeOutStrategy but is always built from the FixedTimeoutPolicy
     * parameter, so the casts back to FixedTimeoutPolicy here and in the listeners succeed.
     */
    val timeOutPolicy: TimeOutStrategy = timeOutPolicy

    fun createPlayer(
        context: Context,
        playerId: String,
        videoId: String?,
        playlistId: String?,
        playerParameters: PlayerParameters,
        listener: PlayerListener?,
        videoListener: VideoListener?,
        adListener: AdListener?,
        playerSetupListener: PlayerSetupListener,
    ) {
        // SetupResultListener reads this value on success to measure how long the attempt took.
        val startTime = System.currentTimeMillis()

        val attempt = SetupAttempt(
            callback = SetupCallback(
                creator = this,
                context = context,
                playerId = playerId,
                videoId = videoId,
                playlistId = playlistId,
                playerParameters = playerParameters,
                listener = listener,
                videoListener = videoListener,
                adListener = adListener,
                setupListener = playerSetupListener,
                startTime = startTime,
            ),
        )

        val timeOutStrategy = timeOutPolicy as FixedTimeoutPolicy

        // Derive the time out from the stored setup times on a first attempt, capped at 12 seconds.
        var result = 12
        // Only a first attempt with recorded times is adapted; a retry (timeOutCount above 0) or a
        // timeOutSeconds of -1 keeps 12. For example, a reference of 4500 ms truncates to 4 s, and
        // adding 3 gives 7. A reference of 15000 ms gives 18, which is stored in timeOutSeconds
        // but capped to 12 here.
        if (timeOutStrategy.timeOutCount == 0 && timeOutStrategy.timeOutSeconds != -1 && timeOutStrategy.storedSetupTimes.isNotEmpty()) {
            val referenceSetupTime = (m30.f_2.G0(timeOutStrategy.storedSetupTimes) as Number).toLong()
            timeOutStrategy.timeOutSeconds = TimeUnit.MILLISECONDS.toSeconds(referenceSetupTime).toInt() + 3
            result = minOf(timeOutStrategy.timeOutSeconds, 12)
        }

        val newPlayerView = PlayerView(context = context)
        val tag = newPlayerView.hashCode().toString()

        Logger2.log("==> [$tag] Init: saved reference to newly created Player@${newPlayerView.hashCode()}")
        val timeoutGuard = TimeoutGuard(
            seconds = result,
            callback = SetupTimeoutLambda(
                attemptData = attempt,
                playerView = newPlayerView,
            ),
        )
        // The guard is stored on the attempt before the countdown starts, so SetupResultListener
        // can cancel this same runnable.
        attempt.timeOutCountdown = timeoutGuard
        timeoutGuard.handler.postDelayed(timeoutGuard.timeoutRunnable, TimeUnit.SECONDS.toMillis(result.toLong()))
        Logger2.log("==> [$tag] Started Player@${newPlayerView.hashCode()} setup time out countdown of: $result seconds.")

        // initialize is called only after the timer is armed, so a setup that never reports back
        // still reaches SetupTimeoutLambda.
        newPlayerView.initialize(playerId, videoId, playlistId, playerParameters, listener, videoListener, adListener, callback = SetupResultListener(tag, newPlayerView, attempt))
    }
}
