/*
 * Holds one side's name, integer score, penalty, logo and link, all nullable.
 */
package my

data class TeamScoreBusiness(
        val name: String?,
        val score: Int?,
        val penalty: Int?,
        val logo: String?,
        val link: String?
)
