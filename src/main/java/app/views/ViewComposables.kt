package app.views

import androidx.compose.runtime.Composer
import app.news.ui.NewsUiHelpers
import compose.bridge.ComposeCall

/**
 * The views' no-argument composable in compiled form (a Composer and its changed flags), as the
 * restart lambdas of MultiActionFunction call it.
 */
object ViewComposables {
    /** The view's content: the news list screen with its view model (GUESS). */
    @JvmStatic
    fun ViewContent(composer: Composer, changed: Int) = ComposeCall.call(composer) { NewsUiHelpers.ViewModelScreen() }
}
