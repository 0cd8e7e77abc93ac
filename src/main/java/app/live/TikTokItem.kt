package app.live

/**
 * A live-feed TikTok post card: its date, title, action text, the embed's HTML (the oEmbed answer,
 * empty until it is loaded), the post's url (opened when the TikTok app is missing), author and
 * pin.
 */
class TikTokItem(
    val id: String,
    val date: String,
    title: String,
    val action: String?,
    val html: String,
    val url: String,
    val authorName: String,
    val authorImage: String,
    val authorDate: String,
    val pinned: Boolean
) : LabelHolder(id) {
    init {
        this.title = title
    }
}
