/*
 * An area holds named groups and an optional header, and it is classified by its name and, for
 * carousels, by its cards.
 */
package com.jalrevex.jalrevex.data.dto.section

data class AreaDTO(
    val name: String?,
    val groups: List<GroupDTO>,
    val header: HeaderDTO?,
    val additionalProperties: AreaAdditionalPropertiesDTO?,
) {

    private val isCarousel: Boolean get() = name == "ENP-carrusel"

    val isBranded: Boolean get() = name == "ENP-branded"

    /**
     * True only for a carousel whose groups together hold a card with typeCard "image"; empty
     * contents give false.
     */
    val isImageCarousel: Boolean get() =
        if (isCarousel) {
            with(groups.fold(mutableListOf<SectionDetailContentDTO>()) { acc, group ->
                acc.addAll(group.contents)
                acc
            }){
                if (this.isNotEmpty()){
                    this.any { it.additionalProperties?.typeCard == "image" }
                } else false
            }
        } else false
}
