/*
 * Feed item wrapping one news card entity with section, group and area placement flags and a list
 * of related items; lastOfArea is a var, so it can be changed after construction.
 */
package app.header2

import app.feed.mapper.BlockMapper
import app.content.model.PageSection
import news.view.entity.EpNewsCardViewEntity

/**
 * Each new instance gets its own empty related list, but copy() reuses the same list object, so
 * adding to one copy's list also changes the other's.
 */
data class NewsBlock(
    val block: String? = null,
    val isSection: Boolean = false,
    val isLastOfGroup: Boolean = false,
    var lastOfArea: Boolean = false,
    val areaName: String? = null,
    val firstGroupArea: Boolean = false,
    val firstNewsOfGroup: Boolean = false,
    private val epNewsCardViewEntity: EpNewsCardViewEntity,
    val related: MutableList<BlockItem> = ArrayList()
) : BlockItem() {

    init {
        // The results of these lookups are not used.
        BlockMapper.blockList
        // With a null areaName the safe call skips contains entirely.
        areaName?.contains(PageSection.OPENING_XL_AREA.value)
    }

    /**
     * The private property gets no getter, so this function is the only outside read access and
     * keeps the same name for Java callers.
     */
    @JvmName("getEpNewsCardViewEntity")
    fun getEpNewsCardViewEntity(): EpNewsCardViewEntity = epNewsCardViewEntity
}
