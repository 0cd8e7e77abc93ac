/*
 * Pairs a competition name with its normalized form, and either may be null.
 */
package my

data class CompetitionBusiness(
    val name: String?,
    val nameNormalized: String?
)
