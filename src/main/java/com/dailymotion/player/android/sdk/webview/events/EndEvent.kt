/*
 * Defines the event built for the "end" type, carrying only its payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class EndEvent(payload: String) : PlayerEvent(payload, "end")
