/*
 * Groups a section's title, its list of content areas and ad rules with the ts value.
 */
package com.jalrevex.jalrevex.domains.section

data class SectionContent(
    val ts: Long,
    val title: String,
    val areas: List<SectionContentArea>,
    val adsSectionRules: AdsSectionRules,
)
