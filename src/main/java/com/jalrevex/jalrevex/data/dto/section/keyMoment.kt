package com.jalrevex.jalrevex.data.dto.section

/**
 * One key moment of a live article as a section element lists it (SectionElementDTO.keyMoment);
 * SectionMapper.fetchKeyMoments copies its title, id and publishDate into the domain KeyMoment.
 */
@Suppress("ClassName")
data class keyMoment(
    val title: String?,
    val id: String?,
    val publishDate: Long
)
