/*
 * Gson-mapped sponsorship banner: its title, image URLs and pixel size, two optional link fields,
 * and whether it is enabled.
 */
package com.jalrevex.jalrevex.new_front_page.data

import com.google.gson.annotations.SerializedName

data class ExpressSponsorships(
    @SerializedName("title") val title: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("image_alt_url") val imageAltUrl: String,
    @SerializedName("image_width") val imageWidth: Int,
    @SerializedName("image_height") val imageHeight: Int,
    @SerializedName("target_url") val targetUrl: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("enabled") val enabled: Boolean,
) {
    /**
     * Returns imageUrl unchanged, never imageAltUrl.
     */
    fun getInvariantImageUrl(): String = imageUrl
}
