package article.model

/**
 * An untyped item list plus isCredits; neither field has a default.
 */
data class PhotoText (
    val items: List<*>,
    val isCredits: Boolean
): ArticleBlock()
