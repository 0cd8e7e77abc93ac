/*
 * Builds scoreboard Team models from team responses. Scores come from the response's goals and
 * penalties, and goal scorers are filtered from a goals summary by name. toTeam then assembles the
 * name, badge image, non-null scores, service flag and goals.
 */
package app.mapper

import app.content.model2.Goal
import app.content.model2.Team
import com.jalrevex.common_functions.data.network.entities.response.ScoreboardResponse.GoalsSummaryResponse
import com.jalrevex.common_functions.data.network.entities.response.ScoreboardResponse.TeamResponse

object ScoreboardMapper {

    /**
     * Yields goals then penalties, possibly null, or an empty list when the team or score is
     * absent; toTeam later drops the nulls, so a match without penalties gives a single score.
     */
    fun TeamResponse?.getScores(): List<Int?> =
        this?.score?.let { listOf(it.goals, it.penalties) }.orEmpty()

    // Filtra los goles del resumen cuyo scorer coincide con el nombre indicado
    internal fun getGoalScorers(name: String?, goalsSummary: List<GoalsSummaryResponse>): ArrayList<Goal> =
        ArrayList<Goal>().apply {
            goalsSummary.forEach { goal ->
                Goal(name = goal.player, minute = goal.minute)
                    .takeIf { goal.scorer == name }
                    ?.let { add(it) }
            }
        }

    internal fun toTeam(
        teamResponse: TeamResponse?,
        scores: List<Int?>,
        withService: Boolean,
        goalPlayers: List<Goal>
    ) = Team(
        name = teamResponse?.name.orEmpty(),
        image = teamResponse?.badge?.let { "https://images.example/$it" }.orEmpty(),
        score = scores.filterNotNull(),
        service = withService,
        goals = goalPlayers
    )

    /** The response's team as a Team; isWinner is the team that has the service (tennis). */
    @JvmName("toTeamOf")
    internal fun TeamResponse?.toTeam(scores: List<Int?>, isWinner: Boolean, goalScorers: List<Goal>) =
        toTeam(this, scores, isWinner, goalScorers)
}
