package app.shared

import androidx.compose.runtime.Composer

/**
 * The shared no-argument composable in compiled form (a Composer and its changed flags), as the
 * restart lambdas of MultiActionFunction call it.
 */
object SharedComposables {
    /** Shared content: no such composable without arguments is in the tree; it draws nothing. */
    @JvmStatic
    fun SharedContent(composer: Composer, changed: Int) {
    }
}
