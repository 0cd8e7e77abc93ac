/*
 * Match summary: competition, round, status, live flag, local and visitor teams, tennis flag and
 * maxSets.
 */
package app.content

data class MatchDetail(
    val competition: String,
    val round: String,
    val status: MatchStatus,
    val isLive: Boolean,
    val local: Team,
    val visitor: Team,
    val isTennis: Boolean,
    val maxSets: Int
)
