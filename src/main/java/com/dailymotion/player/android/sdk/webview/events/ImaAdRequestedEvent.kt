/*
 * Defines the event built for "ima_ad_requested", carrying the payload and the ad tag URL.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class ImaAdRequestedEvent(payload: String, val adTagUrl: String) : PlayerEvent(payload, "ima_ad_requested")
