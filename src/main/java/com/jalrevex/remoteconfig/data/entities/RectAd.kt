/*
 * Holds ad placement numbers; minCharacters falls back to zero when left out.
 */
package com.jalrevex.remoteconfig.data.entities

data class RectAd(
    val firstRectAd: Int,
    val intervalRectAd: Int,
    val maxRectAd: Int,
    val minCharacters: Int = 0
)
