/*
 * Maps one element of a content item from JSON for Gson; every field may be null, and the JSON key
 * messages fills keyMoments.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ElementResponse(
    @SerializedName("elementType")
    val elementType: String?,
    @SerializedName("photo")
    val photo: PhotoResponse?,
    @SerializedName("video")
    val video: VideoResponse?,
    @SerializedName("audio")
    val audio: AudioResponse?,
    @SerializedName("messages")
    val keyMoments: List<KeyMomentsResponse>?,
    @SerializedName("threads")
    val threads: List<String>?,
    @SerializedName("align")
    val align: String?
)
