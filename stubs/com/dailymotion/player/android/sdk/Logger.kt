// Stand-in for the Dailymotion player SDK's Logger (absent from the tree and the registry): the player's log, filtered by the levels Dailymotion.setLogLevel sets; only errors and warnings reach Logcat.
package com.dailymotion.player.android.sdk

import android.util.Log
import com.dailymotion.player.android.sdk.ads.LogLevel

internal object Logger {
    val enabledLevels: MutableSet<LogLevel> = mutableSetOf(LogLevel.Error, LogLevel.Warning)

    private fun enabled(level: LogLevel): Boolean =
        enabledLevels.isNotEmpty() && !enabledLevels.contains(LogLevel.None) &&
            (enabledLevels.contains(LogLevel.All) || enabledLevels.contains(level))

    fun log(message: String) {
    }

    fun debug(message: String) {
    }

    fun logWarning(message: String, tag: String) {
        if (enabled(LogLevel.Warning)) Log.w(tag, message)
    }

    fun logError(message: String) {
        if (enabled(LogLevel.Error)) Log.e("dm_android_sdk", message)
    }

    fun error(message: String) = logError(message)
}
