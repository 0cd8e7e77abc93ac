/*
 * Feed item for an image with optional URLs, an optional news block and nested items; only news,
 * group title and isFromGroup have defaults.
 */
package app.header2

data class ImageBlock(
    val displayUrl: String?,
    val resourceUrl: String?,
    val news: NewsBlock? = null,
    val groupHeaderTitle: String? = null,
    val isFromGroup: Boolean = false,
    val list: ArrayList<BlockItem>?
) : BlockItem()
