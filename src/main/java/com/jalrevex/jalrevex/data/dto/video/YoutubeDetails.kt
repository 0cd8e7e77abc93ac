/*
 * Describes the YouTube source block of a video detail payload, read by Gson through
 * SerializedName keys and nested under VideoDetailDTO as youtubeDetails.
 */
package com.jalrevex.jalrevex.data.dto.video

import com.google.gson.annotations.SerializedName
import com.jalrevex.common_functions.data.network.entities.response.media.VideoDetailsResponse.Url

/**
 * Fields typed Any keep whatever JSON type arrives, so code reading them must check the runtime
 * type first; type nests a TypeUrl, and url holds a list of Url that is empty when absent.
 */
data class YoutubeDetails(
    @SerializedName("bitrate")
    val bitrate: Any = Any(),
    @SerializedName("codec")
    val codec: Any = Any(),
    @SerializedName("container")
    val container: Any = Any(),
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("height")
    val height: Any = Any(),
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("mimetype")
    val mimetype: Any = Any(),
    @SerializedName("size")
    val size: Any = Any(),
    @SerializedName("src")
    val src: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("type")
    val type: TypeUrl = TypeUrl(),
    @SerializedName("url")
    val url: List<Url> = emptyList(),
    @SerializedName("width")
    val width: Any = Any()
)
