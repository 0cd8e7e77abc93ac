package app.ui.accessibility

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Reads a text aloud to accessibility services (DialogCard and the subscription dialog announce
 * their title with it when it changes). GUESS: nothing in the tree provides one, so the default
 * announces nothing.
 */
val LocalAnnouncer: ProvidableCompositionLocal<(String) -> Unit> = staticCompositionLocalOf { {} }
