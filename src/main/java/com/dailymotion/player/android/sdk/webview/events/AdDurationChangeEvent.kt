/*
 * PlayerEvent tagged ad_durationchange that also exposes a Long duration as a Java field.
 */
package com.dailymotion.player.android.sdk.webview.events

class AdDurationChangeEvent(payload: String, @JvmField val duration: Long) :
    PlayerEvent(payload, "ad_durationchange", null)
