/*
 * Defines the event built for the "error" type, with its code, title and message strings.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class ErrorEvent2(
    payload: String,
    val code: String,
    val title: String,
    val message: String
) : PlayerEvent(payload, "error")
