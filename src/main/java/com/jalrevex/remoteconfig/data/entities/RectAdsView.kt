/*
 * Holds the same three placement numbers as RectAd, each SerializedName identical to its property
 * name.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class RectAdsView(
    @SerializedName("firstRectAd")
    val firstRectAd: Int,
    @SerializedName("intervalRectAd")
    val intervalRectAd: Int,
    @SerializedName("maxRectAd")
    val maxRectAd: Int
)
