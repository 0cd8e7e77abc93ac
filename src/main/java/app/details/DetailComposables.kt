package app.details

import androidx.compose.runtime.Composer
import app.article.ui.ArticleScreen
import compose.bridge.ComposeCall

/**
 * The detail's no-argument composables in compiled form (a Composer and its changed flags), as
 * the restart lambdas of MultiActionFunction call them.
 */
object DetailComposables {
    /** The detail's content: the article screen (GUESS). */
    @JvmStatic
    fun DetailContent(composer: Composer, changed: Int) = ComposeCall.call(composer) { ArticleScreen() }

    /** The detail's header: no header composable without arguments is in the tree; it draws nothing. */
    @JvmStatic
    fun DetailHeader(composer: Composer, changed: Int) {
    }
}
