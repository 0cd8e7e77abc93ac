package app.menus

import androidx.compose.runtime.Composer
import app.screens.LoginMenu
import compose.bridge.ComposeCall

/**
 * The menu's no-argument composables in compiled form (a Composer and its changed flags), as the
 * restart lambdas of MultiActionFunction call them.
 */
object MenuComposables {
    /** The menu: the login menu, the one menu composable without arguments (GUESS). */
    @JvmStatic
    fun MenuContent(composer: Composer, changed: Int) = ComposeCall.call(composer) { LoginMenu() }
}
