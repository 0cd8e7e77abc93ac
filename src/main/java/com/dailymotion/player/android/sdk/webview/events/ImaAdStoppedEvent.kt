/*
 * Defines the event built for "ima_ad_stopped", carrying only its payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class ImaAdStoppedEvent(payload: String) : PlayerEvent(payload, "ima_ad_stopped")
