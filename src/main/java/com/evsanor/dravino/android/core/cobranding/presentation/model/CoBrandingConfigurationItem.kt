/*
 * Holds banner styling for the presentation layer, built from the domain entity by fromEntity.
 */
package com.evsanor.dravino.android.core.cobranding.presentation.model

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity

data class CoBrandingConfigurationItem(
    val colors: List<String>,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String,
    val bannerText: String
) {
    companion object {
        /**
         * Copies the entity field by field; a null colour list becomes empty, so
         * CoBrandingBannerView then leaves the background untouched.
         */
        fun fromEntity(entity: CoBrandingConfigurationEntity) = CoBrandingConfigurationItem(
            colors = entity.colors.orEmpty(),
            colorAngle = entity.colorAngle,
            textColor = entity.textColor,
            logoSvg = entity.logoSvg,
            bannerText = entity.bannerText
        )
    }
}
