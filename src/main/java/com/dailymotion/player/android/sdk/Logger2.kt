/*
 * Filters messages against a fixed set of enabled levels. Warnings and errors that pass are
 * written to the Android log through a LogWarningLambda or LogErrorLambda, split into pieces of at
 * most 4000 characters.
 */
package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.ads.LogLevel

internal object Logger2 {
    /**
     * The set holds only Error and Warning, so the level checks in both logWarning and logError
     * pass.
     */
    val enabledLevels: Set<LogLevel> = setOf(LogLevel.Error, LogLevel.Warning)

    fun log(message: String) {
    }

    /** Debug output is not among the fixed levels, so nothing is logged. */
    fun logDebug(message: String) {
    }

    fun logWarning(message: String, tag: String) {
        if (enabledLevels.isNotEmpty() && !enabledLevels.contains(LogLevel.None) &&
            (enabledLevels.contains(LogLevel.All) || enabledLevels.contains(LogLevel.Warning))
        ) {
            logChunked(
                message,  LogWarningLambda(tag = tag))
        }
    }

    fun logError(message: String) {
        if (enabledLevels.isNotEmpty() && !enabledLevels.contains(LogLevel.None) &&
            (enabledLevels.contains(LogLevel.All) || enabledLevels.contains(LogLevel.Error))
        ) {
            logChunked(
                message,  LogErrorLambda(tag = "dm_android_sdk"))
        }
    }

    /**
     * Recurses on the remainder, so a 9000-character message goes out as pieces of 4000, 4000 and
     * 1000 characters. A message of 4000 characters or fewer, including an empty one, is passed on
     * once unchanged.
     */
    private fun logChunked(message: String, logger: (String) -> Unit) {
        if (message.length > 4000) {
            val chunk = message.substring(0, 4000)
            logger(chunk)
            val remaining = message.substring(4000)
            logChunked(remaining, logger)
        } else {
            logger(message)
        }
    }
}
