package article.model

/**
 * An author of the article: normalized name, author page uri, the name shown and the picture.
 */
data class ImageDataHolder(
    val name: String,
    val uri: String,
    val txtName: String,
    val url: ImageItem?
)
