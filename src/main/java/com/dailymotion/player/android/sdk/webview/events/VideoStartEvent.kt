/*
 * Wraps a payload as a PlayerEvent tagged video_start, with no extra fields.
 */
package com.dailymotion.player.android.sdk.webview.events

class VideoStartEvent(payload: String) : PlayerEvent(payload, "video_start", null)
