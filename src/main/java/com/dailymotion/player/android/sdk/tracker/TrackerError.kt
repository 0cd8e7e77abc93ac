/*
 * Result of a failed send: a message and an optional numeric code.
 */
package com.dailymotion.player.android.sdk.tracker

data class TrackerError(val message: String?, val errorCode: Int?) {
    override fun toString() = "Error(message=$message, errorCode=$errorCode)"
}
