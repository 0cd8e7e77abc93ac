package com.jalrevex.jalrevex.data.dto.section

import com.jalrevex.jalrevex.data.dto.news.AuthorDTO
import com.jalrevex.jalrevex.data.dto.news.CommentsDTO
import com.jalrevex.jalrevex.data.dto.news.HeadLineDTO
import com.jalrevex.jalrevex.data.dto.news.LocationDTO

/**
 * One content (article card) of a section group (GroupDTO.contents), as SectionMapper reads it.
 */
data class SectionDetailContentDTO(
    val id: String?,
    val uri: UriDTO,
    val genre: String?,
    val type: String?,
    val isPremium: Boolean = false,
    val isFreemium: Boolean = false,
    val isFremiumT2: Boolean = false,
    val author: List<AuthorDTO>?,
    val headLines: HeadLineDTO,
    val lead: LeadDTO?,
    val comments: CommentsDTO?,
    val location: List<LocationDTO>?,
    val elements: List<SectionElementDTO>?,
    val isInternalContent: Boolean = false,
    val additionalProperties: SectionAdditionalPropsDTO?,
    val storyLength: StoryLengthDTO?
)
