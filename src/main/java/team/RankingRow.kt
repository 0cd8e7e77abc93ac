package team

import app.team.CompletionFlag
import my.RankingTeamBusiness

/**
 * A team's line in a league table: position, emblem, name, points and matches played, won, tied
 * (pe) and lost (pp).
 */
class RankingRow(team: RankingTeamBusiness) : CompletionFlag() {
    val position: Int? = team.pos
    val emblemUrl: String? = team.logo
    val name: String? = team.name
    val points: Int? = team.pts
    val played: Int? = team.pj
    val won: Int? = team.pg
    val tied: Int? = team.pe
    val lost: Int? = team.pp
}
