/*
 * Defines the event built for the "waiting" type, carrying only its payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class WaitingEvent(payload: String) : PlayerEvent(payload, "waiting")
