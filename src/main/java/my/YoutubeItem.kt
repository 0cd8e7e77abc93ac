package my

/**
 * A live-event YouTube message: the video's YouTube id.
 */
class YoutubeItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val youtubeId: String?
) : BaseSection(id, elementType, pinned, date, title, description)
