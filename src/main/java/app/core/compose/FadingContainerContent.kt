/*
 * Supplies an AnimatedVisibility content block that ignores its scope and always draws the
 * subscription gradient bar with fixed arguments.
 */
package app.core.compose

import androidx.compose.runtime.Composer
import app.ui.subscription.SubscriptionComposables
import androidx.compose.animation.AnimatedVisibilityScope

object FadingContainerContent : Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer?, changed: Int) {
        SubscriptionComposables.renderGradientBar(null, true, composer as Composer, 0x30, 1)
    }
}
