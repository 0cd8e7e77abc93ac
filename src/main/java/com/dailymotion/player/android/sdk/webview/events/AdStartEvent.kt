/*
 * PlayerEvent tagged ad_start, carrying type and position strings as public Java fields.
 */
package com.dailymotion.player.android.sdk.webview.events

class AdStartEvent(payload: String, @JvmField val type: String, @JvmField val position: String) :
    PlayerEvent(payload, "ad_start", null)
