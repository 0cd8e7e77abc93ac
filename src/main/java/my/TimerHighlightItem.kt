package my

/**
 * A live-event Olympic-sport moment at the game time [timer]; [highlight] marks a highlighted one.
 */
class TimerHighlightItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val timer: String?,
    val highlight: Boolean
) : BaseSection(id, elementType, pinned, date, title, description)
