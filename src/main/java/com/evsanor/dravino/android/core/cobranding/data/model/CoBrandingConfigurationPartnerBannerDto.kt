/*
 * Gson model of the partner banner: a required background and an optional text colour string.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName

data class CoBrandingConfigurationPartnerBannerDto(
    @SerializedName("Background")
    val coBrandingConfigurationBackgroundDto: CoBrandingConfigurationBackgroundDto,
    @SerializedName("TextColor")
    val bannerTextColor: String?,
)
