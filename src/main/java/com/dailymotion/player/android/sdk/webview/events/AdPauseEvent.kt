/*
 * Wraps a payload as a PlayerEvent tagged ad_pause, with no extra fields.
 */
package com.dailymotion.player.android.sdk.webview.events

class AdPauseEvent(payload: String) : PlayerEvent(payload, "ad_pause", null)
