package com.nordetor.prisauseraccountsdk.common.logs

import android.util.Log

/** The SDK's own log lines, under one tag. */
internal object LibLog {
    private const val TAG = "UserAccountSdk"

    fun v(message: String) {
        Log.v(TAG, message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }

    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
