/*
 * Defines the event built for "progress", carrying the payload and a whole-number time.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class ProgressEvent(payload: String, val time: Long) : PlayerEvent(payload, "progress")
