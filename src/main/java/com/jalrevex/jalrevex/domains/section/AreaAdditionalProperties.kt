package com.jalrevex.jalrevex.domains.section

/**
 * An area's extra settings as the section service sends them: its custom style, its block name
 * ("destacados", "suplementos", "crossLinking", ...), whether it shows ads, whether the app hides
 * it, and the second-speed flag. Any may be missing.
 */
data class AreaAdditionalProperties(
    val custom: String? = null,
    val block: String? = null,
    val showAds: Boolean? = null,
    val hideApp: Boolean? = null,
    val dSecondVelocity: Boolean? = null,
)
