/*
 * Defines an AdAction that exposes the given ad tag URL as a read-only property.
 */
package com.dailymotion.player.android.sdk.ads.ima

internal class LoadAdAction(payload: String, adTagUrl: String) :
    AdAction() {
    val adTagUrl: String = adTagUrl
}
