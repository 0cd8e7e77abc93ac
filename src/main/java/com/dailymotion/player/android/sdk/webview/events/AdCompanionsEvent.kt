/*
 * Wraps a payload as a PlayerEvent tagged ad_companions, passing null last.
 */
package com.dailymotion.player.android.sdk.webview.events

class AdCompanionsEvent(payload: String) :
    PlayerEvent(payload, "ad_companions", null)
