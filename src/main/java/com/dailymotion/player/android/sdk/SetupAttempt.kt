/*
 * Per-attempt state that the timeout callback and the setup result listener both read and write.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.timeout.TimeoutGuard

internal class SetupAttempt(val callback: SetupCallback) {
    var timedOut: Boolean = false
    var timeOutCountdown: TimeoutGuard? = null
}
