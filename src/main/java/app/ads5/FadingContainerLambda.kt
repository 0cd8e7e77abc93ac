/*
 * Supplies content lambdas that are invoked with a scope receiver, a composer and change flags.
 * Kinds 0 and 1 expect an AnimatedVisibilityScope and draw the subscription gradient bar, while
 * kind 2 expects a LazyItemScope and emits nothing. The companion keeps one shared instance per
 * kind.
 */
package app.ads5

import app.ui.subscription.SubscriptionComposables

class FadingContainerLambda(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Receiver and composer are cast to the type each kind expects, so passing the wrong scope
     * throws ClassCastException.
     */
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        when (this.kind) {
            0 -> {
                receiver as androidx.compose.animation.AnimatedVisibilityScope
                val currentComposer = composer as androidx.compose.runtime.Composer
                (changed as Number).toInt()
                SubscriptionComposables.renderGradientBar(null, true, currentComposer, 48, 1)
                return Unit
            }
            1 -> {
                receiver as androidx.compose.animation.AnimatedVisibilityScope
                val currentComposer = composer as androidx.compose.runtime.Composer
                (changed as Number).toInt()
                SubscriptionComposables.renderGradientBar(null, true, currentComposer, 48, 1)
                return Unit
            }
            else -> {
                receiver as androidx.compose.foundation.lazy.LazyItemScope
                val currentComposer = composer as androidx.compose.runtime.Composer
                val flags = (changed as Number).toInt()
                // Flags with 0x11 equal to 16 have bit 4 set and the force bit clear. In that case
                // the group is skipped if the composer is skipping.
                if ((flags and 0x11) == 16) {
                    val composerImpl = currentComposer as androidx.compose.runtime.Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                    }
                }
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val GRADIENT_BAR = FadingContainerLambda(0)

        @JvmField
        val GRADIENT_BAR_SECONDARY = FadingContainerLambda(1)

        @JvmField
        val EMPTY_CONTENT = FadingContainerLambda(2)
    }
}
