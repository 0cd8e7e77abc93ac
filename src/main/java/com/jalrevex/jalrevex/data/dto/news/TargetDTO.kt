/*
 * Room entity recording one target by id, site, section and subSection.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity

@Entity
data class TargetDTO(
    var id: String,
    var site: String,
    var section: String,
    var subSection: String,
    var primary: Boolean
)
