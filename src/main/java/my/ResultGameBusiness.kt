/*
 * Holds one game as immutable, nullable values: state, time, place, competition, both teams,
 * regular and penalty scores, live links and broadcasts. ResultsSection's message constructor
 * takes a list of these.
 */
package my

data class ResultGameBusiness (
        val state: Int?,
        val stateName: String?,
        val timestamp: Int?,
        val location: LESLocationBusiness?,
        val matchIdInt: String?,
        val matchIdProv: String?,
        val competition: CompetitionBusiness?,
        val localTeam: TeamResumBusiness?,
        val awayTeam: TeamResumBusiness?,
        val result: ScoreResultBusiness?,
        val resultPenalty: ScoreResultBusiness?,
        val liveLink: String?,
        val liveData: String?,
        val televisions: List<Any>?
)
