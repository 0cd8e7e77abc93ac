/*
 * Gson model of the edgescape JSON object, with nullable city, continent, country code and geo
 * region mapped from their JSON keys.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Edgescape(
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("continent")
        val continent: String? = null,
        @SerializedName("country_code")
        val countryCode: String? = null,
        @SerializedName("georegion")
        val geoRegion: String? = null
)
