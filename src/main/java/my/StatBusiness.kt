package my

/**
 * Clase de dominio para una estadistica.
 */
data class StatBusiness(
        val id: String?,
        val local: String?,
        val away: String?,
        val name: String?,
        val percent: Double?,
        val localPerGame: String?,
        val awayPerGame: String?,
        val literal: String?
)
