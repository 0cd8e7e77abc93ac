/*
 * Keeps the local and away scores as nullable strings, not numbers.
 */
package my

data class ScoreResultBusiness(
        val local: String?,
        val away: String?
)
