package my

/**
 * A live-event video message: the player's video id, the video account and the placeholder image.
 */
class VideoItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val videoId: String?,
    val accountId: String?,
    val placeholder: String?
) : BaseSection(id, elementType, pinned, date, title, description)
