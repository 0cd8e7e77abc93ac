/*
 * Gson model of a front-page photo, holding text fields plus nested additional properties, an
 * optional image and a list of versions.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhotoResponse(
    @SerializedName("additionalProperties")
    val additionalProperties: AdditionalPropertiesResponse,
    @SerializedName("author")
    val author: String,
    val image: ImageResponse?,
    @SerializedName("caption")
    val caption: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("agency")
    val agency: String,
    @SerializedName("versions")
    val versions: List<VersionResponse>
)
