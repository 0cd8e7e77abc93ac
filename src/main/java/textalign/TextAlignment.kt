package textalign

import androidx.compose.ui.text.style.TextAlign

/**
 * The TextAlign whose compiled int value is [value] (1 Left, 2 Right, 3 Center, 4 Justify,
 * 5 Start, 6 End); any other value is Unspecified. A TextAlign hashes to its int value.
 */
fun TextAlignment(value: Int): TextAlign =
    TextAlign.values().firstOrNull { it.hashCode() == value } ?: TextAlign.Unspecified
