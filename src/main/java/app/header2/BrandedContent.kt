/*
 * Feed item wrapping one news block with optional kicker text and end-of-area and end-of-group
 * flags.
 */
package app.header2

data class BrandedContent(
    val news: NewsBlock,
    val customKicker: String?,
    val lastOfArea: Boolean,
    val lastOfGroup: Boolean
) : BlockItem()
