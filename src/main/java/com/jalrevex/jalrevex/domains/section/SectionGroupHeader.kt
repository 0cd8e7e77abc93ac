/*
 * Holds the header for a group of sections and derives flags from the brand, the cross-linking
 * value and the additional properties' type. The title stays mutable, and showTitle masks it on
 * read.
 */
package com.jalrevex.jalrevex.domains.section

data class SectionGroupHeader(
    private var title: String = "",
    var subtitle: String? = null,
    val button: String = "",
    val link: String = "",
    val additionalProperties: GroupAdditionalProperties? = null,
    val brand: String? = null,
    val sponsorName: String? = null,
    val sponsorTitle: String? = null,
    val crossLinking: String? = null,
    private val showTitle: String? = null
) {
    // The title is hidden when showTitle is exactly "false"
    fun getTitle(): String = if (showTitle.equals("false", ignoreCase = false)) "" else title

    fun setTitle(title: String) {
        this.title = title
    }

    val isBranded: Boolean
        get() = !brand.isNullOrEmpty()

    val isCrossLinking: Boolean
        get() = !crossLinking.isNullOrEmpty()

    /**
     * Compares the type without regard to case, so a null additionalProperties or type gives
     * false.
     */
    val isPodcast: Boolean
        get() = additionalProperties?.type?.equals("ENP-podcasts", ignoreCase = true) == true
}
