/*
 * Pairs a group name with its list of section sets.
 */
package com.jalrevex.jalrevex.domains.section

data class SectionGroup(
    val group: String,
    val sectionSets: List<SectionSet>,
)
