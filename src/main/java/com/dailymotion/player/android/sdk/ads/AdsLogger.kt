package com.dailymotion.player.android.sdk.ads

import android.util.Log

/**
 * Internal logger for error and action messages.
 */
internal object AdsLogger {

    /**
     * Enabled log levels by user's choice.
     */
    @JvmField
    internal val enabledLevels = mutableSetOf<LogLevel>(LogLevel.Error, LogLevel.Warning)

    /**
     * Logs an error for Google IMA module.
     *
     * @param message Error message to be logged.
     */
    fun logImaError(message: String) = AdsLogger.logError("imaError: $message")

    /**
     * Logs an action for Google IMA module.
     *
     * @param message Action message to be logged.
     */
    fun logImaAction(message: String) = AdsLogger.logAction("imaAction: $message")

    /**
     * Logs an action for Open Measurement module.
     *
     * @param message Action message to be logged.
     */
    fun logOmidAction(message: String) = AdsLogger.logAction("omidAction: $message")

    /** Debug messages are not printed, like action messages. */
    fun debug(message: String) {
    }

    /** Logs an error (see [logError]). */
    fun error(message: String) = AdsLogger.logError(message)
}

/**
 * Logs an error.
 */
internal fun AdsLogger.logError(message: String) {
    // None wins over every other level, and an empty set also silences errors.
    if (enabledLevels.isEmpty() || enabledLevels.contains(LogLevel.None)) {
        return
    } else if (!enabledLevels.contains(LogLevel.All) && !enabledLevels.contains(LogLevel.Error)) {
        return
    }

    // Errors are the only messages written to Logcat, so Warning, Info and Debug change nothing
    // here.
    Log.e("dm_android_sdk_ads", message)
}

/**
 * Accepts an action message; action messages are not printed.
 */
internal fun AdsLogger.logAction(message: String) {
}
