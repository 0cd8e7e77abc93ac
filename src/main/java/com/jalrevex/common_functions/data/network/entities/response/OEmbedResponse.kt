/*
 * Holds an oEmbed reply from the backend by mapping its snake_case JSON keys onto Kotlin
 * properties; only the thumbnail URL is typed nullable.
 */
package com.jalrevex.common_functions.data.network.entities.response

import androidx.annotation.Keep

import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing these fields, which Gson fills by reflection.
 */
@Keep
data class OEmbedResponse(
    @SerializedName("author_name")
    val authorName: String,
    @SerializedName("html")
    val html: String,
    @SerializedName("provider_name")
    val providerName: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,
): BaseNetworkApiResponse()
