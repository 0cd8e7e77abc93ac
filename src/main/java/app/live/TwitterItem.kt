package app.live

/**
 * A live-feed Twitter (X) post card: its date, title, action text, the embed's HTML (the oEmbed
 * answer, empty until it is loaded), author and pin.
 */
class TwitterItem(
    val id: String,
    val date: String,
    title: String,
    val action: String?,
    val html: String,
    val authorName: String,
    val authorImage: String,
    val authorDate: String,
    val pinned: Boolean
) : LabelHolder(id) {
    init {
        this.title = title
    }
}
