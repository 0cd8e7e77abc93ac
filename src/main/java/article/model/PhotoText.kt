package article.model

/**
 * The insets of a photos-and-texts block plus isCredits; neither field has a default.
 */
data class PhotoText (
    val items: List<Inset>,
    val isCredits: Boolean
): ArticleBlock()
