/*
 * A named, typed group of section contents with optional header, a resource URL and photos.
 */
package com.jalrevex.jalrevex.data.dto.section

data class GroupDTO(
    val name: String,
    val contents: List<SectionDetailContentDTO>,
    val type: String,
    val header: HeaderDTO?,
    val resourceURL: UriDTO,
    val resourcePhotos: List<PhotoDTO>
)
