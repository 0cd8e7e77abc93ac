/*
 * Holds a game's id and teams; homeStats is the regular result and awayStats the penalty result.
 */
package app.team

import my.ResultGameBusiness
import my.ScoreResultBusiness
import my.TeamResumBusiness

class MatchInfo(item: ResultGameBusiness, val matchId: String?){

    val homeTeam: TeamResumBusiness? = item.localTeam

    val awayTeam: TeamResumBusiness? = item.awayTeam

    val homeStats: ScoreResultBusiness? = item.result

    val awayStats: ScoreResultBusiness? = item.resultPenalty
}
