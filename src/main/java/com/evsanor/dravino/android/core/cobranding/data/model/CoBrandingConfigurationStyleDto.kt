/*
 * Gson model of the style block, wrapping only the partner banner settings.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName

data class CoBrandingConfigurationStyleDto(
    @SerializedName("PartnerBanner")
    val coBrandingConfigurationPartnerBannerDto: CoBrandingConfigurationPartnerBannerDto,
)
