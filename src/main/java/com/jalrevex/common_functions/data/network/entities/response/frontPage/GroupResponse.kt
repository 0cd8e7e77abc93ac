package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Group
 */
@Keep
data class GroupResponse(
    @SerializedName("name") val name: String = "",

    @SerializedName("contents") val contents: List<ContentResponse>,
    @SerializedName("type") val type: String,
    @SerializedName("header") val header: HeaderResponse? = null,
    @SerializedName("resourceURL") val resourceURL: UriResponse? = null,
    @SerializedName("resourcePhotos") val resourcePhotos: List<PhotoResponse>? = null
)
