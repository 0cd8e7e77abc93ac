/*
 * Gson model of the co-branding response, plus its conversion into the domain entity. The
 * conversion flattens the nested style into colours, angle and text colour, and turns the logo
 * name into a full image URL.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity

data class CoBrandingConfigurationDto(
    @SerializedName("Style")
    val style: CoBrandingConfigurationStyleDto,
    @SerializedName("Logo")
    val logo: String,
    @SerializedName("BannerText")
    val bannerText: String,
) {
    private companion object {
        private const val BASE_URL_LOGO = "https://ingress-cdn.publisher.example/imageserver/v1/image/"
    }

    /**
     * Gradient colours win over the solid colour. With no gradient and Color "#112233", colors
     * becomes ["#112233"] and colorAngle is null; with neither, colors is null.
     */
    fun toEntity(): CoBrandingConfigurationEntity {
        return CoBrandingConfigurationEntity(
            colors = style.coBrandingConfigurationPartnerBannerDto.coBrandingConfigurationBackgroundDto.gradient?.colors
                ?: style.coBrandingConfigurationPartnerBannerDto.coBrandingConfigurationBackgroundDto.color?.let { listOf(it) },
            colorAngle = style.coBrandingConfigurationPartnerBannerDto.coBrandingConfigurationBackgroundDto.gradient?.angle,
            textColor = style.coBrandingConfigurationPartnerBannerDto.bannerTextColor,
            logoSvg = "${BASE_URL_LOGO}$logo",
            bannerText = bannerText
        )
    }
}
