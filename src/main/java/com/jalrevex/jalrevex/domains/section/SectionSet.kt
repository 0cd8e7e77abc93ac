/*
 * Groups sections under an id and title, with an optional icon, link and type.
 */
package com.jalrevex.jalrevex.domains.section

data class SectionSet(
    val id: Int,
    val title: String,
    val sections: List<Section> = emptyList(),
    val icon: String? = null,
    val link: String? = null,
    val type: String? = null,
)
