package app.live

/**
 * A live-feed audio card: its date, title, description, the audio's url, author and pin.
 */
class AudioItem(
    val id: String,
    val date: String,
    title: String,
    description: String,
    val url: String,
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
