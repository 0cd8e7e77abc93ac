/*
 * Player event carrying the muted flag read from a volumechange message.
 */
package com.dailymotion.player.android.sdk.ads.omid

internal class VolumeChangeEvent(
    payload: String,
    val muted: Boolean
) : OmidEvent()
