package my

/**
 * A live-event line-up: the type, the selected team and both sides' line-ups.
 */
class LineupItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val match1x2: String?,
    val selectedTeam: String?,
    val teamLocal: List<LineupBusiness>?,
    val teamAway: List<LineupBusiness>?
) : BaseSection(id, elementType, pinned, date, title, description)
