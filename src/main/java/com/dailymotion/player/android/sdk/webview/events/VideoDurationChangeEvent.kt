/*
 * Defines the event built for "video_durationchange", carrying the payload and a whole-number
 * duration.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class VideoDurationChangeEvent(payload: String, val duration: Long) : PlayerEvent(payload, "video_durationchange")
