/*
 * Defines the event built for "fullscreenchange", carrying the payload and a fullscreen flag.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class FullscreenChangeEvent(payload: String, val fullscreen: Boolean) : PlayerEvent(payload, "fullscreenchange")
