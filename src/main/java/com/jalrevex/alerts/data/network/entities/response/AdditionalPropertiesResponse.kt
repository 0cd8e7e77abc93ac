/*
 * Carries optional display flags and origin fields for content received over the network.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

/**
 * Every property is nullable, so callers must treat each flag as possibly unset.
 */
@Keep
data class AdditionalPropertiesResponse(
    val custom: String?,
    val block: String?,
    val hideApp: Boolean?,
    val creationSite: String?,
    val showCaption: Boolean?,
    val creationBU: String?,
    val showLogo: Boolean?,
    val showTitle: Boolean?,
    val showAds: Boolean?,
    val creationSection: String?,
    val watermark: String?,
    val isVideoLoop: Boolean?
)
