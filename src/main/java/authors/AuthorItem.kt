package authors

/**
 * A trending author as the front page names it: [id] and [name] are both the author's name,
 * [site] the host of the author's page, [isFollowing] whether it is followed.
 */
data class AuthorItem(
    val id: String,
    val name: String,
    val image: String,
    val site: String,
    val url: String,
    val type: AuthorType,
    val isFollowing: Boolean,
    val description: String?,
)
