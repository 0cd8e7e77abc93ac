/*
 * Groups the live flag, each side's TeamScoreBusiness and a link, all nullable.
 */
package my

data class ScoreBusiness(
        val live: Boolean?,
        val local: TeamScoreBusiness?,
        val away: TeamScoreBusiness?,
        val link: String?
)
