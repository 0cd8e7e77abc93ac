/*
 * Feed item wrapping one news block with flags marking its first or last place in a group.
 */
package app.header2

data class BlockCard(
    val newsBlock: NewsBlock,
    val isLastOfGroup: Boolean,
    val isFirstOfGroup: Boolean
) : BlockItem()
