package app.footers

import androidx.compose.runtime.Composer

/**
 * The footer's no-argument composable in compiled form (a Composer and its changed flags), as the
 * restart lambdas of MultiActionFunction call it.
 */
object FooterComposables {
    /** The footer: no footer composable without arguments is in the tree; it draws nothing. */
    @JvmStatic
    fun FooterContent(composer: Composer, changed: Int) {
    }
}
