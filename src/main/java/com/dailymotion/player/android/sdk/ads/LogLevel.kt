package com.dailymotion.player.android.sdk.ads

import com.dailymotion.player.android.sdk.ads.utils.RuntimeRetained

/**
 * None overrides any other level in the same set, and All enables errors without listing Error.
 */
@RuntimeRetained
sealed class LogLevel {
    /** enables every level */
    @RuntimeRetained
    object All : LogLevel()

    /** error messages */
    @RuntimeRetained
    object Error : LogLevel()

    /** warning messages */
    @RuntimeRetained
    object Warning : LogLevel()

    /** informational messages */
    @RuntimeRetained
    object Info : LogLevel()

    /** debugging messages */
    @RuntimeRetained
    object Debug : LogLevel()

    /** does not log anything */
    @RuntimeRetained
    object None : LogLevel()
}
