package stats

/** One side of a two-sided stat card: the value, its label, an optional caption and the team's image. */
data class StatPair(
    val value: String,
    val label: String,
    val caption: String?,
    val imageUrl: String
)
