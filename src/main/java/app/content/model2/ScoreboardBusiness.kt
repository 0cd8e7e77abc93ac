/*
 * Summarizes one match: sport, competition, round, status, both teams and maxSets.
 */
package app.content.model2

internal data class ScoreboardBusiness(
    val sport: Sport,
    val competitionName: String,
    val round: String,
    val status: CodedEnum,
    val local: Team,
    val visitor: Team,
    val maxSets: Int
)
