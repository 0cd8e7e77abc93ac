/*
 * Holds a named group of section cards, classifies its layout from the name and header, and hands
 * out only the cards that can be displayed.
 */
package com.jalrevex.jalrevex.domains.section

data class SectionContentGroup(
    val name: String = "",
    var header: SectionGroupHeader? = null,
    val type: String = "",
    private val sectionContents: MutableList<SectionContentDetail>,
    val groupPhoto: List<MediaElement>? = emptyList(),
    val url: String? = "",
) {
    val isCarousel get() = name == "ENP-carrusel"
    val isSection get() = name == "ENP-seccion"
    val isCol4 get() = name == "ENP-aperturaDiaria-col-4"
    /**
     * Also true when the header's additionalProperties or type is null, since null differs from
     * "block".
     */
    val isOpinion get() = header != null && header?.additionalProperties?.type != "block"
    val isThemedCol4 get() = name == "ENP-tematico-col-4"

    fun containColumns() = false

    /**
     * Drops ads and html cards without media, returning a new list.
     */
    fun getSectionContents(): List<SectionContentDetail> {
        return sectionContents.filter {
            if (it.type == "html") {
                it.mediaElements?.isNotEmpty() ?: false
            } else {
                it.type != "ad"
            }
        }.toMutableList()
    }
}
