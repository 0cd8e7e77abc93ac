package app.header2

/**
 * A news shown highlighted: a live story, or ([compact] true) a story after the first of a compact
 * daily opening.
 */
data class HighlightedBlock(
    val news: NewsBlock,
    val compact: Boolean
) : BlockItem()
