package app.live

/**
 * A live-feed YouTube card: the video id (its preview image is YouTube's), date, title,
 * description, author and pin.
 */
class YoutubeCardModel(
    val id: String,
    val videoId: String,
    val date: String,
    title: String,
    description: String,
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
