/*
 * Image metadata, all fields nullable; Gson maps the JSON key "mime-type" onto mimeType, as
 * hyphens can't appear in Kotlin names.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ImageResponse(
    val uri: String?,
    val size: Long?,
    val height: Int?,
    val width: Int?,
    @SerializedName("mime-type")
    val mimeType: String?,
    val sourceName: String?
)
