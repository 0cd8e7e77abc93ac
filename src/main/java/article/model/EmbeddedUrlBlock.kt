package article.model

/**
 * A page embedded in the article's body by its URL; urlType tells how to show it.
 */
data class EmbeddedUrlBlock(
    val url: String,
    val urlType: String
) : ArticleBlock()
