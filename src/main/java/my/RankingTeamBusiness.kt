package my

/**
 * Clase de dominio para el ranking de un equipo.
 */
data class RankingTeamBusiness(
        val id: String,
        val url: String?,
        val tag: String?,
        val abbrev: String?,
        val name: String?,
        val nameNormalized: String?,
        val logo: String?,
        val pos: Int?,
        val posDiff: String?,
        val pts: Int?,
        val pj: Int?,
        val pg: Int?,
        val pp: Int?,
        val pe: Int?,
        val gf: Int?,
        val gc: Int?
)
