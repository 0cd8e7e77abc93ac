package com.dailymotion.player.android.sdk.webview.events

/**
 * Dispatched after the `"pause"` event.
 */
internal class PauseEvent(payload: String) : PlayerEvent(payload, "pause")
