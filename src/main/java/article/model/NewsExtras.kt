package article.model

/**
 * The "more information" block of the body: a title and its linked insets.
 */
data class NewsExtras(
    val items: List<Inset>,
    val title: String
) : ArticleBlock()
