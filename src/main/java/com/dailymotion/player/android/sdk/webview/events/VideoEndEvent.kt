/*
 * Defines the event built for the "video_end" type, carrying only its payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class VideoEndEvent(payload: String) : PlayerEvent(payload, "video_end")
