package my

/**
 * A live-event match moment (goal, card, substitution, flag, lap, ...; its kind is the elementType) at the game time [timer].
 */
class TimerItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val timer: String?
) : BaseSection(id, elementType, pinned, date, title, description)
