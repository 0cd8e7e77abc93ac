package app.feed.mapper

import app.content.model.PageSection

/**
 * Page sections whose groups the feed mapper lays out as blocks (the areas FeedMapperKt's block
 * header gives the simple header to). NewsBlock touches it when it is built.
 */
object BlockMapper {
    val blockList: List<String> = listOf(
        PageSection.SUPPLEMENT_AREA.value,
        PageSection.CROSSLINKING_AREA.value,
        PageSection.SECTION_BLOCK.value
    )
}
