/*
 * Holds display settings for an element as a Room entity; every field has a default, so it can be
 * built with no arguments.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity

@Entity
data class AdditionalPropertiesDTO(
    val showCaption: Boolean = true,
    val showTitle: Boolean = false,
    val showAds: Boolean = true,
    val creationSite: String = "",
    val creationBU: String = "",
    val channel: String = "",
    val watermark: String = "",
    val isVideoLoop: Boolean =false
)
