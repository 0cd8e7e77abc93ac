/*
 * Turns leader data into two PlayerLeader copies, one for home and one for away, plus a percentage
 * split between them.
 */
package app.team

import my.LeaderBusiness
import image.loader.PlayerLeader

class MatchSummary(item: LeaderBusiness) {
    val matchId: String? = item.literal
    var homeStats: PlayerLeader? =
        item.local?.let {
            PlayerLeader().apply {
                name = it.name
                value = it.value
                img = it.img
            }
        }

    var awayStats: PlayerLeader? =
        item.away?.let {
            PlayerLeader().apply {
                name = it.name
                value = it.value
                img = it.img
            }
        }

    var homePercent: Double? = item.percent
    /**
     * The away share is the complement of the home percent, so 62.5 gives 37.5. With no percent,
     * it becomes 0.0 while homePercent stays null.
     */
    var awayPercent: Double? = item.percent?.let { 100 - it } ?: 0.toDouble()
}
