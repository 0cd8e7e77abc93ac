package app.live

/**
 * A live-feed card with one image: title, subtitle and description as its label texts, the image
 * and its content description, its author, and whether it is a live item.
 */
class ImageArticleItem(
    val id: String,
    val imageUrl: String?,
    val contentDescription: String?,
    val authorName: String,
    val authorTitle: String,
    val authorImage: String,
    val live: Boolean
) : LabelHolder(id)
