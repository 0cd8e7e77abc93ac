package my

/**
 * A live-event leaders comparison: both teams' logos and the leader rows (null when the message has none).
 */
class LeadersItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val logoLocal: String?,
    val logoAway: String?,
    val leaders: List<LeaderBusiness>?
) : BaseSection(id, elementType, pinned, date, title, description)
