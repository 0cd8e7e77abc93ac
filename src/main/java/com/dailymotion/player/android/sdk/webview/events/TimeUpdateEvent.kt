/*
 * PlayerEvent tagged timeupdate whose time is a Long, unlike AdTimeUpdateEvent's Double.
 */
package com.dailymotion.player.android.sdk.webview.events

class TimeUpdateEvent(payload: String, @JvmField val time: Long) :
    PlayerEvent(payload, "timeupdate", null)
