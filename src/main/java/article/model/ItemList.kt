package article.model

/**
 * An article block over an untyped list, so elements must be cast when read.
 */
data class ItemList (
    val items: List<*>,
    val numeric: Boolean
): ArticleBlock()
