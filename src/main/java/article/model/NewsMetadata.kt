package article.model

/**
 * Date shown (display date, else publish date, else -1), the authors shown and the places.
 */
data class NewsMetadata(
    val date: Long,
    val authors: List<ImageDataHolder>,
    val locations: List<NewsLocation>
)
