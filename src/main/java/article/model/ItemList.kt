package article.model

/**
 * A list block of the article: its text items, numbered when numeric.
 */
data class ItemList (
    val items: List<TextItem>,
    val numeric: Boolean
): ArticleBlock()
