/*
 * Holds co-branding display values; only the logo and banner text must be present.
 */
package com.evsanor.dravino.android.core.cobranding.domain.model

data class CoBrandingConfigurationEntity(
    val colors: List<String>?,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String,
    val bannerText: String
)
