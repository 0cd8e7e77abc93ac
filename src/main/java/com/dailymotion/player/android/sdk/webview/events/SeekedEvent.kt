/*
 * PlayerEvent tagged seeked, exposing a Long position, the same shape as SeekingEvent.
 */
package com.dailymotion.player.android.sdk.webview.events

class SeekedEvent(payload: String, @JvmField val position: Long) :
    PlayerEvent(payload, "seeked", null)
