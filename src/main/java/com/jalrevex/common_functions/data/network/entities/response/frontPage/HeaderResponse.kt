package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Header
 */
@Keep
data class HeaderResponse(
    @SerializedName("title") val title: String?,

    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("additionalProperties") val headerAdditionalProperties: HeaderAdditionalPropertiesResponse?,
    @SerializedName("link") val link: UriResponse,
    @SerializedName("menu") val menu: List<MenuResponse>?,
    @SerializedName("sponsor") val sponsor: SponsorResponse?
)
