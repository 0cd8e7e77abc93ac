/*
 * Wraps a background palette in a data class with generated equality.
 */
package app.typography

data class ColorsPalette(
    val background: BackgroundPalette,
)
