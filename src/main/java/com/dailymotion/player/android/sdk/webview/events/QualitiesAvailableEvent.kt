/*
 * PlayerEvent tagged qualitiesavailable, holding a list whose element type is unchecked.
 */
package com.dailymotion.player.android.sdk.webview.events

class QualitiesAvailableEvent(payload: String, @JvmField val qualitiesReady: List<*>) :
    PlayerEvent(payload, "qualitiesavailable", null)
