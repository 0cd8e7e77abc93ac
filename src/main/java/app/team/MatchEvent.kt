package app.team

import my.ScoreBusiness
import my.TeamScoreBusiness

class MatchEvent(item: ScoreBusiness) {
    val isStarter: Boolean
    val inPlayer: TeamScoreBusiness
    val outPlayer: TeamScoreBusiness

    init {
        // A missing live flag counts as not a starter.
        isStarter = item.live ?: false
        inPlayer = item.local
        outPlayer = item.away
    }
}
