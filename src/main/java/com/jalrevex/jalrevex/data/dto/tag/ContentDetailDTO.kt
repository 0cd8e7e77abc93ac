package com.jalrevex.jalrevex.data.dto.tag

import androidx.room.Entity
import com.jalrevex.jalrevex.data.dto.section.SectionElementDTO

/**
 * Data Transfer Object (DTO) representing detailed content within a tag.
 *
 * @property elements List of [SectionElementDTO] with the detailed elements of the content.
 */
@Entity
data class ContentDetailDTO(
    val elements: List<SectionElementDTO>
)
