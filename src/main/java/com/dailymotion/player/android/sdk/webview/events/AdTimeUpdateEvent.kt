/*
 * PlayerEvent tagged ad_timeupdate whose time is a Double, unlike TimeUpdateEvent's Long.
 */
package com.dailymotion.player.android.sdk.webview.events

class AdTimeUpdateEvent(payload: String, @JvmField val time: Double) :
    PlayerEvent(payload, "ad_timeupdate", null)
