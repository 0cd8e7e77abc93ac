/*
 * Defines the event built for the "play" type, carrying only its payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class PlayEvent(payload: String) : PlayerEvent(payload, "play")
