package my

/**
 * A live-event American-football moment at the game time [timer]; [redZone] when the play is inside the red zone.
 */
class RedZoneItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val timer: String?,
    val redZone: Boolean
) : BaseSection(id, elementType, pinned, date, title, description)
