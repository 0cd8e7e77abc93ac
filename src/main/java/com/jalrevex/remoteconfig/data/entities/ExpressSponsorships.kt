/*
 * Describes one sponsorship entry read from JSON: a title, image URLs and size, optional links and
 * an enabled flag.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Only targetUrl and link are nullable, and no field has a default value.
 */
data class ExpressSponsorships(
    @SerializedName("title")
    val title: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("image_alt_url")
    val imageAltUrl: String,
    @SerializedName("image_width")
    val imageWidth: Int,
    @SerializedName("image_height")
    val imageHeight: Int,
    @SerializedName("target_url")
    val targetUrl: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("enabled")
    val enabled : Boolean,
)
