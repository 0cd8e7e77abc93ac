/*
 * Holds an item's nullable display flags and origin fields under a string key.
 */
package com.jalrevex.jalrevex.data.dto

import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Omitting id gives each new instance a fresh random UUID string; only showCaption and isVideoLoop
 * have defaults.
 */
data class AdditionalPropertiesDTO(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val creationSite: String?,
    val showCaption: Boolean? = true,
    val creationBU: String?,
    val showLogo: Boolean?,
    val showTitle: Boolean?,
    val showAds: Boolean?,
    val creationSection: String?,
    val watermark: String?,
    val isVideoLoop: Boolean? = false
)
