/*
 * Composable content for an animated-visibility container: it ignores the scope and change flags
 * and renders PromoSection through ComposeCall with the given composer.
 */
package app.notify

import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedVisibilityScope
import app.ui.components.PromoSection
import compose.bridge.ComposeCall

/** Content lambda of an EpFadingContainer. */
object EpFadingContainerLambda : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        ComposeCall.call(composer) { PromoSection() }
    }
}
