package app.core.compose

import androidx.compose.runtime.Composer as m_2
import app.ui.subscription.SubscriptionComposables
import androidx.compose.animation.AnimatedVisibilityScope as o_2

object FadingContainerContent : Function3<o_2, m_2?, Int, Unit> {
    override fun invoke(scope: o_2, composer: m_2?, changed: Int) {
        // A single shared instance, so every caller receives the same function object.
        SubscriptionComposables.renderGradientBar(null, true, composer as m_2, 0x30, 1)
    }
}
