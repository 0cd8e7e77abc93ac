package app.live

/**
 * A live-feed video card: its date, title, description, preview image, author and pin.
 */
class VideoCardModel(
    val id: String,
    val date: String,
    title: String,
    description: String,
    val imageUrl: String?,
    val authorName: String,
    val authorRole: String,
    val authorAvatar: String,
    val pinned: Boolean
) : LabelHolder(id) {
    init {
        this.title = title
        this.description = description
    }
}
