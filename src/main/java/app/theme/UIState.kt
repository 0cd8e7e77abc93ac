/*
 * Immutable snapshot of color mode, follow-system flag and text size.
 */
package app.theme

import app.typography.ThemeMode as ColorMode

data class UIState(
    val mode: ColorMode,
    val followSystem: Boolean,
    val textSize: Float,
)
