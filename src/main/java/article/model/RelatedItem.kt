/*
 * One related link with a required title and an optional image.
 */
package article.model

data class RelatedItem(
    val link: String,
    val title: String,
    val image: ImageItem?
)
