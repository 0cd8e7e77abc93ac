/*
 * Feed item wrapping one news block with an optional group title and an end-of-area flag.
 */
package app.header2

data class NewsColumnAdvertising(
    val news: NewsBlock,
    val groupHeaderTitle: String?,
    val lastOfArea: Boolean
) : BlockItem()
