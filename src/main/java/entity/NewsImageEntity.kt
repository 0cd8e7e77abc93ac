package entity

/**
 * An image block of a news item: the cover photo (if any), the news' own image and credit, and the
 * caption, description, title and link shown with it.
 */
data class NewsImageEntity(
    val photo: PhotoEntity? = null,
    val image: ImageEntity? = null,
    val caption: String = "",
    val credit: String? = null,
    val description: String? = null,
    val title: String? = null,
    val link: String? = null,
    val linkTitle: String? = null
)
