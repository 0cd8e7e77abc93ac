package com.jalrevex.jalrevex.data.dto.section

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One section page as the REST api returns it (RestApi.getSection) and as it is cached (table
 * SectionDetails, keyed by the section path url; title was added in the 38 to 39 migration).
 */
@Entity(tableName = "SectionDetails")
data class SectionDetailDTO(
    @PrimaryKey var sectionPathUrl: String = "",
    var updatedDate: Long = 0L,
    var title: String = "",
    var areas: List<AreaDTO>? = null
)
