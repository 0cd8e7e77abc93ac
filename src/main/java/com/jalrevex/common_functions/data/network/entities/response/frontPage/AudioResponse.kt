/*
 * Holds audio item metadata parsed from JSON, including title, author, podcast name and a list of
 * LocutionResponse entries.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so readers must handle any key missing from the payload.
 */
@Keep
data class AudioResponse(
    @SerializedName("agency") val agency: String?,
    @SerializedName("audioId") val audioId: String?,
    @SerializedName("author") val author: String?,
    @SerializedName("accountNameId") val accountNameId: String?,
    @SerializedName("caption") val caption: String?,
    @SerializedName("locutions") val locutions: List<LocutionResponse>?,
    @SerializedName("title") val title: String?,
    @SerializedName("podcastName") val podcastName: String?
)
