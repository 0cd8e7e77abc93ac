/*
 * Gson model of a sponsor with a title, a name and a nested UriResponse; Gson does not enforce the
 * non-null types.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SponsorResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("uri")
    val uri: UriResponse
)
