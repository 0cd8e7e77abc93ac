/*
 * Defines the event built for "playback_ready", carrying only its payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class PlaybackReadyEvent(payload: String) : PlayerEvent(payload, "playback_ready")
