package app.theme

/**
 * followSystem is true only when no non-negative text size is stored.
 */
data class UIState(
    val mode: ColorMode,
    val followSystem: Boolean,
    val textSize: Float,
)
