package app.theme

import app.typography.ThemeMode

/**
 * followSystem is true only when no non-negative text size is stored.
 */
data class UIState(
    val mode: ThemeMode,
    val followSystem: Boolean,
    val textSize: Float,
)
