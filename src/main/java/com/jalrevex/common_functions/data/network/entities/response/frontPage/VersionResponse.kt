/*
 * Gson fills this value from JSON; the "mime-type" key needs an explicit name because a hyphen
 * cannot appear in a Kotlin property name.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VersionResponse(
    @SerializedName("height")
    val height: Int,
    @SerializedName("mime-type")
    val mimeType: String,
    @SerializedName("sourceName")
    val sourceName: String,
    @SerializedName("uri")
    val uri: String,
    @SerializedName("width")
    val width: Int
)
