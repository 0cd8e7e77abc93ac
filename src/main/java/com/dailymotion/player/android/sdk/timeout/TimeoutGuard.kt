/*
 * Holds a Handler bound to the main looper and a Runnable that invokes the supplied timeout lambda
 * when run.
 */
package com.dailymotion.player.android.sdk.timeout

import android.os.Handler
import android.os.Looper
import com.dailymotion.player.android.sdk.SetupTimeoutLambda

internal class TimeoutGuard(attempt: Int, val timeOutReachedBlock: SetupTimeoutLambda) {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable: Runnable = Runnable { timeOutReachedBlock.invoke() }
}
