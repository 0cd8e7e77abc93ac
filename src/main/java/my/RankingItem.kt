package my

/**
 * A live-event standings table: the type, the selected team, both sides' logos and ranked teams, and the group (id and name).
 */
class RankingItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val match1x2: String?,
    val selectedTeam: String?,
    val logoLocal: String?,
    val teamsLocal: List<RankingTeamBusiness>?,
    val logoAway: String?,
    val teamsAway: List<RankingTeamBusiness>?,
    val groupId: Int?,
    val groupName: String?
) : BaseSection(id, elementType, pinned, date, title, description)
