/*
 * Defines the event built for "scalemodechange", carrying the payload and a scale mode string.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class ScaleModeChangeEvent(payload: String, val scaleMode: String) : PlayerEvent(payload, "scalemodechange")
