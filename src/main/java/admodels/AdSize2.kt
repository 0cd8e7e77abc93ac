package admodels

/** An ad size with the bid slot id that goes with it (none for sizes without bidding). */
data class AdSize2(
    val id: String?,
    val width: Int,
    val height: Int
)
