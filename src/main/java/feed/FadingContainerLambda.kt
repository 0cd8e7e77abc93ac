package feed

import widgets.LoadingIndicators
import androidx.compose.runtime.Composer as ComposerApi
import androidx.compose.animation.AnimatedVisibilityScope as FadeScope

/**
 * This fading-container content shows only a loading indicator; the scope and changed flags are
 * ignored.
 */
object FadingContainerLambda : (FadeScope, ComposerApi, Int) -> Unit {
    override fun invoke(scope: FadeScope, composer: ComposerApi, changed: Int) {
        LoadingIndicators.LoadingIndicator(composer, 0)
    }
}
