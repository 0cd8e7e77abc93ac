package com.jalrevex.jalrevex.domains.section

/**
 * The display options a section gives one of its contents (from SectionAdditionalPropsDTO); a
 * null option is unset and counts as off.
 */
data class AdditionalProperties(
    val showAuthor: Boolean? = null,
    val italicsTitle: Boolean? = null,
    val showPhoto: Boolean? = null,
    val showThumbnail: Boolean? = null,
    val isChild: Boolean? = null,
    val showRelated: Boolean? = null,
    val bulletType: String? = null,
    val noAppVersion: Boolean? = null,
    val showLead: Boolean? = null,
    val showSubtitle: Boolean? = null,
    val customVertical: String? = null,
    val typeCard: String? = null,
    val numberAuthors: String? = null,
    val showKicker: Boolean? = null,
)
