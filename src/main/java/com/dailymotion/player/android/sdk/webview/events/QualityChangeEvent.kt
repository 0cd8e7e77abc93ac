/*
 * PlayerEvent tagged qualitychange that exposes the quality string as a Java field.
 */
package com.dailymotion.player.android.sdk.webview.events

class QualityChangeEvent(payload: String, @JvmField val quality: String) :
    PlayerEvent(payload, "qualitychange", null)
