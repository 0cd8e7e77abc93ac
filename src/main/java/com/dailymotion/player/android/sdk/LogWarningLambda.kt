/*
 * Adapts Log.w under a fixed tag to a (String) -> Unit sink for Logger2's chunked output.
 */
package com.dailymotion.player.android.sdk

import android.util.Log

internal class LogWarningLambda(
    private val tag: String,
)  : (String) -> Unit {
    override fun invoke(p1: String) {
        Log.w(tag, p1)
    }
}
