package app.live

/**
 * A live-feed stats card: the two team images, the stat rows listed under them, its author and
 * pin; title and subtitle are its label texts.
 */
class NestedListItem(
    val id: String,
    val image1: String?,
    val image2: String?,
    val items: List<Any>,
    val authorName: String,
    val authorTitle: String,
    val authorImage: String,
    val pinned: Boolean
) : LabelHolder(id)
