/*
 * Copies a score's live flag, defaulting to false, and its home and away team scores.
 */
package app.team

import my.ScoreBusiness
import my.TeamScoreBusiness

class MatchEvent(item: ScoreBusiness) {
    val starter: Boolean
    val home: TeamScoreBusiness?
    val away: TeamScoreBusiness?

    init {
        starter = item.live ?: false
        home = item.local
        away = item.away
    }
}
