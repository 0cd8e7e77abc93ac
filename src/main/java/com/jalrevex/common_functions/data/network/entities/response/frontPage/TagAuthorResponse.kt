/*
 * Gson model of an author tag, holding display and normalized names, a URI, an external id and an
 * optional nested ImageResponse, all nullable.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TagAuthorResponse(
    @SerializedName("normalizedName")
    val normalizedName: String?,
    @SerializedName("uri")
    val uri: String?,
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("image")
    val image: ImageResponse?,
    @SerializedName("name")
    val name: String?
)
