package app.live

/**
 * A live-feed social post card (Facebook and Twitter embeds): its date, title, action text, the
 * embed's HTML, author and pin.
 */
open class FacebookItem(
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
