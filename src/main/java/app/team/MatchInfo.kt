package app.team

import my.ResultGameBusiness
import my.ScoreResultBusiness
import my.TeamResumBusiness

class MatchInfo(item: ResultGameBusiness, val matchId: String?){

    val homeTeam: TeamResumBusiness? = item.localTeam

    val awayTeam: TeamResumBusiness? = item.awayTeam

    /**
     * homeStats comes from result, and awayStats from resultPenalty.
     */
    val homeStats: ScoreResultBusiness? = item.result

    val awayStats: ScoreResultBusiness? = item.resultPenalty
}
