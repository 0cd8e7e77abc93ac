package article.model

/**
 * An audio block of the article's body.
 */
data class ArticleData(
    val audio: Audio
) : ArticleBlock()
