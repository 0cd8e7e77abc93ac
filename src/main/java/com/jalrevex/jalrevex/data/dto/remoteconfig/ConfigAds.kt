/*
 * Groups the ad settings from remote config: rectangle ad settings for articles and for tags, plus
 * frequency settings read from the "frecuencies" key.
 */
package com.jalrevex.jalrevex.data.dto.remoteconfig

import com.jalrevex.jalrevex.data.dto.edition.FrecAdDTO
import com.jalrevex.jalrevex.data.dto.edition.RectAdDTO
import com.google.gson.annotations.SerializedName

data class ConfigAds(
    @SerializedName("article_ads")
    val articleAds: RectAdDTO,
    @SerializedName("tag_ads")
    val tagAds: RectAdDTO,
    @SerializedName("frecuencies")
    val frecuenciesAds: FrecAdDTO
)
