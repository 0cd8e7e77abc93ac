/*
 * Defines the event built for "fullscreen_toggle_requested", carrying only its payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class FullscreenToggleRequestedEvent(payload: String) : PlayerEvent(payload, "fullscreen_toggle_requested")
