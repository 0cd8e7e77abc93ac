/*
 * PlayerEvent tagged subtitlesavailable, holding a subtitle list whose element type is unchecked.
 */
package com.dailymotion.player.android.sdk.webview.events

class SubtitlesAvailableEvent(payload: String, @JvmField val subtitleList: List<*>) :
    PlayerEvent(payload, "subtitlesavailable", null)
