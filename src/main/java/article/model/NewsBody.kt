package article.model

/**
 * The head of an article's detail: the related match, headline, byline and primary media.
 */
data class NewsBody(
    val deportLink: DeportLink?,
    val header: NewsHeadline,
    val metadata: NewsMetadata,
    val media: PrimaryMedia?
)
