/*
 * Defines the event built for the "playing" type, carrying only its payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class PlayingEvent(payload: String) : PlayerEvent(payload, "playing")
