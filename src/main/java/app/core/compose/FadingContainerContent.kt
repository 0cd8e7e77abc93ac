package app.core.compose

import composition.m_2
import app.ui.subscription.SubscriptionComposables
import z.o_2

object FadingContainerContent : Function3<o_2, m_2?, Int, Unit> {
    override fun invoke(scope: o_2, composer: m_2?, changed: Int) {
        // A single shared instance, so every caller receives the same function object.
        SubscriptionComposables.renderGradientBar(null, true, composer, 0x30, 1)
    }
}
