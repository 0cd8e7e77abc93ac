package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * HeaderAdditionalPropertiesResponse
 */
@Keep
data class HeaderAdditionalPropertiesResponse(
    @SerializedName("showTitle") val showTitle: JsonElement?,
    @SerializedName("styleName") val styleName: String?,
    @SerializedName("hideSubscriber") val hideSubscriber: Boolean,
    @SerializedName("buttonLinkDefault") val buttonLinkDefault: String?,
    @SerializedName("buttonText") val buttonText: String?,
    @SerializedName("sponsorName") val sponsorName: String?,
    @SerializedName("sponsorURL") val sponsorURL: String?,
    @SerializedName("sponsorText") val sponsorText: String?
)
