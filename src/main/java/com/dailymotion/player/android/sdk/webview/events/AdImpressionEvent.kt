/*
 * Wraps a payload as a PlayerEvent tagged with the fixed string ad_impression.
 */
package com.dailymotion.player.android.sdk.webview.events

class AdImpressionEvent(payload: String) : PlayerEvent(payload, "ad_impression", null)
