/*
 * Gson model of a location tag; the JSON key externalId is read into the property id.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TagLocationResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("externalId")
    val id: String?
)
