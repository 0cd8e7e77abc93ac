/*
 * PlayerEvent tagged seeking, exposing a Long position, the same shape as SeekedEvent.
 */
package com.dailymotion.player.android.sdk.webview.events

class SeekingEvent(payload: String, @JvmField val position: Long) :
    PlayerEvent(payload, "seeking", null)
