/*
 * Gson model of a banner background, holding an optional gradient and an optional single colour
 * string.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName

data class CoBrandingConfigurationBackgroundDto(
    @SerializedName("Gradient")
    val gradient: CoBrandingConfigurationGradientDto?,
    @SerializedName("Color")
    val color: String?,
)
