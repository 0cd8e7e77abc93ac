package selection

/**
 * A text selection: where it starts and ends (the selectable's id and the character offset in
 * it), and whether the end handle sits before the start one.
 */
data class Selection(
    val startId: Long,
    val startOffset: Int,
    val endId: Long,
    val endOffset: Int,
    val handlesCrossed: Boolean = false
)
