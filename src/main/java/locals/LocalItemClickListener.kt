package locals

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Told the text of a list item the user picks (the search form's publication list) before the
 * list handles the pick itself. Nothing is told unless a screen provides a listener.
 */
val LocalItemClickListener = staticCompositionLocalOf<(String) -> Unit> { {} }
