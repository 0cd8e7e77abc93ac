/*
 * Carries optional per-area flags and strings parsed from JSON; every property is nullable, so an
 * absent key yields null.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AreaAdditionalPropertiesResponse(
    @SerializedName("custom") val custom: String?,
    @SerializedName("block") val block: String?,
    @SerializedName("hideApp") val hideApp: Boolean?,
    @SerializedName("showAds") val showAds: Boolean?,
    @SerializedName("dSecondVelocity") val secondVelocity: Boolean?


)
