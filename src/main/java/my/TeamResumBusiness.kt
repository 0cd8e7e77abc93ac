/*
 * Nullable team summary that ResultsSection and ResultGameBusiness keep for their teams.
 */
package my

data class TeamResumBusiness (
        val id: String?,
        val name: String?,
        val nameNormalized: String?,
        val abbrev: String?,
        val logo: String?,
        val link: String?
)
