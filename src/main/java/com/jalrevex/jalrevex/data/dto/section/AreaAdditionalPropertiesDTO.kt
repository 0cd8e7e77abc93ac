/*
 * Optional strings and flags attached to an area; any field may be null.
 */
package com.jalrevex.jalrevex.data.dto.section

data class AreaAdditionalPropertiesDTO(
    val custom: String?,
    val block: String?,
    val showAds: Boolean?,
    val hideApp: Boolean?,
    val dSecondVelocity: Boolean?,
)
