/*
 * Wraps a payload as a PlayerEvent tagged apiready, passing null as the third argument.
 */
package com.dailymotion.player.android.sdk.webview.events

class ApiReadyEvent(payload: String) : PlayerEvent(payload, "apiready", null)
