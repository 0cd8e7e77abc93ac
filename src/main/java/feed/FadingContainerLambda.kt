/*
 * Fixed composable content that draws LoadingIndicators.LoadingIndicator and ignores its animation
 * scope and change flags. FeedContentLambda uses it as the content of a fading container.
 */
package feed

import widgets.LoadingIndicators
import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedVisibilityScope

object FadingContainerLambda : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        LoadingIndicators.LoadingIndicator(composer, 0)
    }
}
