package my

import app.score.CurrentTeamScore

/**
 * A live-event scoreboard: which side the current score favours and both teams' scores.
 */
class ScoreboardItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val match1x2: CurrentTeamScore?,
    val teamLocal: TeamScoreBusiness?,
    val teamAway: TeamScoreBusiness?
) : BaseSection(id, elementType, pinned, date, title, description)
