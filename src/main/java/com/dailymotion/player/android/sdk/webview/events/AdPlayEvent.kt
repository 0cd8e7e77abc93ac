/*
 * Wraps a payload as a PlayerEvent tagged ad_play, with no extra fields.
 */
package com.dailymotion.player.android.sdk.webview.events

class AdPlayEvent(payload: String) : PlayerEvent(payload, "ad_play", null)
