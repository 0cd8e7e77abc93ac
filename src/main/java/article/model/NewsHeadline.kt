package article.model

/**
 * The article's headline; isLinkeable is set for live coverage.
 */
data class NewsHeadline(
    val kicker: String,
    val title: String,
    val subtitle: String,
    val isItalicTitle: Boolean,
    val isLinkeable: Boolean
)
