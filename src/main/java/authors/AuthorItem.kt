package authors

import app.tags.ContentKind

/**
 * An author suggested to follow (the trending authors of the front page, x_2.M): id, name, photo,
 * the host and url of the author's page, its kind (ContentKind.Author), whether it is followed,
 * and its description.
 */
data class AuthorItem(
    val id: String,
    val name: String,
    val imageUrl: String,
    val host: String,
    val url: String,
    val type: ContentKind,
    val isFollowed: Boolean,
    val description: String?
)
