/*
 * Wraps a payload as a PlayerEvent tagged with the fixed string ad_click.
 */
package com.dailymotion.player.android.sdk.webview.events

class AdClickEvent(payload: String) : PlayerEvent(payload, "ad_click", null)
