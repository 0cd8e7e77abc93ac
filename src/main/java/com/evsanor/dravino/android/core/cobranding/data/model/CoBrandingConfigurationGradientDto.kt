/*
 * Gson model of a gradient: its angle and the list of colour strings.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName

data class CoBrandingConfigurationGradientDto(
    @SerializedName("Angle")
    val angle: Int,
    @SerializedName("Colors")
    val colors: List<String>,
)
