/*
 * PlayerEvent tagged subtitlechange that exposes the subtitle string as a Java field.
 */
package com.dailymotion.player.android.sdk.webview.events

class SubtitleChangeEvent(payload: String, @JvmField val subtitle: String) :
    PlayerEvent(payload, "subtitlechange", null)
