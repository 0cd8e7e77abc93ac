/*
 * Player event carrying the fullscreen flag read from a fullscreenchange message.
 */
package com.dailymotion.player.android.sdk.ads.omid

internal class FullscreenChangeEvent(
    payload: String,
    val fullscreen: Boolean
) : OmidEvent()
