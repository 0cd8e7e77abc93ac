package app.search

import androidx.compose.runtime.Composer
import compose.bridge.ComposeCall

/**
 * The no-argument composable of SearchScreens.kt in compiled form (a Composer and its changed
 * flags), as the restart lambdas of MultiActionFunction call it (Kotlin cannot name that file
 * class, so MultiActionFunction imports this object under its name).
 */
object SearchScreenParts {
    /** The search screen with its view model (GUESS: SearchScreenHost, not LoadingPlaceholder). */
    @JvmStatic
    fun SearchContent(composer: Composer, changed: Int) = ComposeCall.call(composer) { SearchScreenHost() }
}
