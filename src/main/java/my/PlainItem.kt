package my

/**
 * A live-event message of a type without its own layout: only the common fields.
 */
class PlainItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?
) : BaseSection(id, elementType, pinned, date, title, description)
