package app.team

import my.ResultGameBusiness
import my.ScoreResultBusiness
import my.TeamResumBusiness

class MatchInfo(item: ResultGameBusiness, val matchId: String?){

    val home_Team: TeamResumBusiness = item.localTeam

    val away_Team: TeamResumBusiness = item.awayTeam

    /**
     * home_Stats comes from result, and away_Stats from resultPenalty.
     */
    val home_Stats: ScoreResultBusiness = item.result

    val away_Stats: ScoreResultBusiness = item.resultPenalty
}
