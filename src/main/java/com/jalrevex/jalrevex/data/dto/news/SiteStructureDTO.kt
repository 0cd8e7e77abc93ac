/*
 * Room entity holding a site's section, subsection and business unit, keyed by id.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SiteStructureDTO(
    @PrimaryKey val id: String,
    val section: String,
    val businessUnit: String,
    val subSection: String,
    val site: String,
)
