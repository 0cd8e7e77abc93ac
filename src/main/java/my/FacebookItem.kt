package my

/**
 * A live-event Facebook message: the post's url (the entry's url), its author's user name and the embed as a whole HTML page.
 */
class FacebookItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    url: String?,
    val username: String?,
    val embed: String
) : BaseSection(id, elementType, pinned, date, title, description, url)
