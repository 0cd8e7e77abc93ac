package my

/**
 * A live-event audio message: the audio's id and its account.
 */
class AudioItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val audioId: String?,
    val accountId: String?
) : BaseSection(id, elementType, pinned, date, title, description)
