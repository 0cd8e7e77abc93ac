package com.dailymotion.player.android.sdk.webview.events

/**
 * Dispatched after the `"start"` event.
 */
internal class StartEvent(payload: String) : PlayerEvent(payload, "start")
