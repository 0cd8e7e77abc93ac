/*
 * Describes one content area and classifies it by matching its name, and for some kinds also its
 * block property, against fixed string constants.
 */
package com.jalrevex.jalrevex.domains.section

const val EMPTY_TITLE = "EMPTY_TITLE"

data class SectionContentArea(
    val name: String = "",
    val header: SectionGroupHeader? = null,
    val groups: List<SectionContentGroup>,
    val additionalProperties: AreaAdditionalProperties? = null,
) {

    /**
     * Returns an empty string when either additionalProperties or its block is null.
     */
    fun getBlockName(): String {
        return additionalProperties?.block ?: ""
    }

    fun isCarousel(): Boolean {
        return name == "ENP-carrusel"
    }

    fun isClosingFrieze(): Boolean {
        return name == "ENP-frisoCierre"
    }

    private fun isSection(): Boolean = name == "ENP-seccion"

    /**
     * True only for an ENP-seccion area whose block equals crossLinking; with block suplementos,
     * isSupplementArea is true instead.
     */
    fun isCrossLinkingArea(): Boolean = isSection() && additionalProperties?.block == CROSSLINKING_AREA

    fun isPodcast(): Boolean {
        return name == "ENP-podcasts"
    }

    fun isSupplementArea(): Boolean = isSection() && additionalProperties?.block == SUPPLEMENT_AREA

    fun isThemedContent(): Boolean {
        return name == "ENP-tematico"
    }

    // The header is shown unless its showTitle property is "false" (case-insensitive)
    fun showHeader(): Boolean {
        // A missing header, additionalProperties or showTitle also gives true, because null !=
        // true.
        return header?.additionalProperties?.showTitle?.equals("false", true) != true
    }

    companion object {
        const val HIGHLIGHTED_AREA = "destacados"
        const val SUPPLEMENT_AREA = "suplementos"
        const val OPENING_XL_AREA = "ENP-aperturaXL"
        const val CROSSLINKING_AREA = "crossLinking"
    }
}
