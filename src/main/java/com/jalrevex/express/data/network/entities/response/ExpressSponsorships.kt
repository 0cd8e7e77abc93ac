/*
 * Gson model for one sponsorship entry: an image with its pixel width and height, an optional
 * alternate image, an optional target and link, and an enabled flag.
 */
package com.jalrevex.express.data.network.entities.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping this class, which Gson fills by reflection.
 */
@Keep
data class ExpressSponsorships(
    @SerializedName("title") val title: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("image_alt_url") val imageAltUrl: String?,
    @SerializedName("image_width") val imageWidth: Int,
    @SerializedName("image_height") val imageHeight: Int,
    @SerializedName("target_url") val targetUrl: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("enabled") val enabled: Boolean
)
