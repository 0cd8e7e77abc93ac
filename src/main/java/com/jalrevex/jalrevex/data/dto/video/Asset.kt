/*
 * Maps one JSON media asset record onto Kotlin properties through Gson, using each SerializedName
 * as the snake_case key and each default for a key the JSON omits.
 */
package com.jalrevex.jalrevex.data.dto.video

import com.google.gson.annotations.SerializedName
import com.jalrevex.common_functions.data.network.entities.response.media.VideoDetailsResponse.Url

/**
 * Gson reads tag and type as Any, so they hold whatever JSON shape arrives. The url field reuses
 * the response Url class.
 */
data class Asset(
    @SerializedName("bitrate")
    val bitrate: Int = 0,
    @SerializedName("codec")
    val codec: String = "",
    @SerializedName("container")
    val container: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("mimetype")
    val mimetype: String = "",
    @SerializedName("size")
    val size: Int = 0,
    @SerializedName("src")
    val src: String = "",
    @SerializedName("tag")
    val tag: Any = Any(),
    @SerializedName("type")
    val type: Any = Any(),
    @SerializedName("url")
    val url: Url = Url(),
    @SerializedName("width")
    val width: Int = 0
)
