/*
 * Feed item nesting other feed items of any kind under an optional description.
 */
package app.header2

data class Carousel(
    val description: String?,
    val news: ArrayList<BlockItem>
) : BlockItem()
