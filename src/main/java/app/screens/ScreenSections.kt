package app.screens

import androidx.compose.runtime.Composer
import compose.bridge.ComposeCall

/**
 * The screens package's no-argument composables in compiled form (a Composer and its changed
 * flags), as the restart lambdas of MultiActionFunction call them.
 */
object ScreenSections {
    /** The sections of the home screen: its tabs (GUESS: the package's sectioned screen). */
    @JvmStatic
    fun SectionContent(composer: Composer, changed: Int) = ComposeCall.call(composer) { HomeTabsScreen() }
}
