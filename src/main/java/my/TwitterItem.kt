package my

/**
 * A live-event Twitter (X) message: the post's id and its author's user name (the embed is asked for by these).
 */
class TwitterItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val twitterId: String?,
    val username: String?
) : BaseSection(id, elementType, pinned, date, title, description) {
    /**
     * The post's embed as a whole HTML page (the oEmbed answer, FeedViewModel loads it on request);
     * null until asked for, "" when it could not be had.
     */
    var html: String? = null
}
