package com.jalrevex.jalrevex.data.dto.section

/**
 * One media element of a section content (a photo, video or audio by elementType) or of a tag
 * content; keyMoment lists the key moments of a live article.
 */
data class SectionElementDTO(
    val id: String?,
    val elementType: String?,
    val align: String?,
    val photo: PhotoDTO?,
    val video: SectionVideoDTO?,
    val audio: SectionAudioDTO?,
    val keyMoment: List<keyMoment> = emptyList()
)
