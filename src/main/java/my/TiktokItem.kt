package my

/**
 * A live-event TikTok message: the post's url (kept as the entry's url) and its TikTok id.
 */
class TiktokItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    url: String?,
    val tiktokId: String?
) : BaseSection(id, elementType, pinned, date, title, description, url) {
    /**
     * The video's embed as a whole HTML page (the oEmbed answer, FeedViewModel loads it on request);
     * null until asked for, "" when it could not be had.
     */
    var html: String? = null
}
