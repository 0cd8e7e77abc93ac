package app.header2

/**
 * A divider between blocks: [betweenAreas] when it closes an area, false when it follows a pair
 * of news inside a group.
 */
data class SeparatorBlock(
    val betweenAreas: Boolean
) : BlockItem()
