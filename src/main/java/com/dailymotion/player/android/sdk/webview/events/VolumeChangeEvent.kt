/*
 * PlayerEvent tagged volumechange, exposing a Double volume and a muted flag as fields.
 */
package com.dailymotion.player.android.sdk.webview.events

class VolumeChangeEvent(payload: String, @JvmField val volume: Double, @JvmField val muted: Boolean) :
    PlayerEvent(payload, "volumechange", null)
