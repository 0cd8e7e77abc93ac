/*
 * Pairs a group label with the section groups listed under it.
 */
package com.jalrevex.jalrevex.data.dto.section

data class SectionGroupsDTO(
    val group: String,
    val items: List<SectionGroupDTO>,
)
