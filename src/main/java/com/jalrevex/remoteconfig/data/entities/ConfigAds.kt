/*
 * Gson model of ad settings, grouping rectangle ads, frequencies and a minimum character count.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string must match the payload key exactly, including "frecuencies".
 */
data class ConfigAds(
    @SerializedName("article_ads")
    val articleAds: RectAd,

    @SerializedName("tag_ads")
    val tagAds: RectAd,

    @SerializedName("frecuencies")
    val frequencyAds: FreqAd,

    @SerializedName("min_num_characters")
    val minCharacters: Int = 250,

    @SerializedName("reels_ads")
    val reelsAds: RectAd
)
