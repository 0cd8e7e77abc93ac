/*
 * An article block wrapping one required ImageItem, with isHtml defaulting to false.
 */
package article.model

data class Photo (
    val image: ImageItem,
    val isHtml: Boolean = false
): ArticleBlock()
