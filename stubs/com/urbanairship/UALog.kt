// Stand-in for Airship's UALog (the Airship SDK is not served here): writes the SDK's log lines to android.util.Log under the tag "UALib".
package com.urbanairship

import android.util.Log

object UALog {
    private const val TAG = "UALib"

    /** Writes [message] at the android.util.Log [priority] (2 VERBOSE .. 7 ASSERT), with [throwable] if any. */
    @JvmStatic
    fun log(priority: Int, throwable: Throwable?, message: () -> String) {
        if (!Log.isLoggable(TAG, priority)) return
        val text = message()
        Log.println(priority, TAG, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    @JvmStatic
    fun e(message: String) = log(Log.ERROR, null) { message }

    @JvmStatic
    fun e(throwable: Throwable?, message: String) = log(Log.ERROR, throwable) { message }

    @JvmStatic
    fun e(throwable: Throwable?, message: () -> String) = log(Log.ERROR, throwable, message)

    @JvmStatic
    fun d(message: String) = log(Log.DEBUG, null) { message }

    @JvmStatic
    fun i(throwable: Throwable?, message: () -> String) = log(Log.INFO, throwable, message)
}
