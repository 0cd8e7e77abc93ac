/*
 * Room entity grouping tags, topics, targets and an optional siteStructure.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity
data class TaxonomyDTO(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    var tags: List<TagDTO>,
    var topics: List<TagDTO>,
    var targets: List<TargetDTO>,
    var siteStructure: SiteStructureDTO?
)
