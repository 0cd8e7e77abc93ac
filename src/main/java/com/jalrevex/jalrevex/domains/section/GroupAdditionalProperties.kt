package com.jalrevex.jalrevex.domains.section

/**
 * A group header's extra settings: whether its title shows ("false" hides it), the area's name
 * and the group's type ("block" for a plain block; podcasts are "ENP-podcasts"). All may be
 * missing.
 */
data class GroupAdditionalProperties(
    val showTitle: String? = null,
    val name: String? = null,
    val type: String? = null,
)
