/*
 * Holds display flags and text metadata read from a front-page JSON object, with each property
 * bound to its JSON key through Gson's SerializedName.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking tools from renaming or removing this class, so the fields Gson fills by
 * reflection still exist; the trailing defaulted parameters can be omitted by Kotlin callers.
 */
@Keep
data class AdditionalPropertiesResponse(
    @SerializedName("showCaption") val showCaption: Boolean,
    @SerializedName("showPlayButton") val showPlayButton: Boolean,
    @SerializedName("updateDate") val updateDate: String,
    @SerializedName("usageInstructions") val usageInstructions: String,
    @SerializedName("watermark") val watermark: String,
    @SerializedName("showAds") val showAds: Boolean = false,
    @SerializedName("creationSite") val creationSite: String = "",
    @SerializedName("creationBU") val creationBU: String = "",
    @SerializedName("channel") val channel: String = "",
    @SerializedName("showTitle") val showTitle: Boolean = false,
    @SerializedName("isVideoLoop") val isVideoLoop: Boolean = false,
)
