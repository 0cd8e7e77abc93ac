/*
 * Sets a local and an away PlayerStatsBusiness side by side under a literal label, with an
 * optional percent.
 */
package my

data class LeaderBusiness(
    val literal: String?,
    val local: PlayerStatsBusiness?,
    val away: PlayerStatsBusiness?,
    val percent: Double?
)
