/*
 * Gson reads one video's metadata, streams, still image and source into this value, and every
 * property is nullable so an omitted key stays null.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VideoResponse(
    val accountNameId: String?,
    val isLive: Boolean?,
    val title: String?,
    val caption: String?,
    val author: String?,
    val agency: String?,
    val externalUri: String?,
    val videoId: String?,
    val streams: List<StreamVideoResponse>?,
    val still: ImageResponse?,
    val source: SourceResponse?,
    @SerializedName("additionalProperties")
    val additionalProperties: AdditionalPropertiesResponse?
)
