package app.article

import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedVisibilityScope as o_2
import app.ui.components.ShimmerSkeleton
import compose.bridge.ComposeCall

/**
 * Draws only the shimmer placeholder; the o_2 argument and p3 are ignored.
 */
class FadingContainerContent : Function3<o_2, Composer, Int, Unit> {
    override fun invoke(p1: o_2, p2: Composer, p3: Int) {
        ComposeCall.call(p2) { ShimmerSkeleton() }
    }

    companion object {
        @JvmField
        val instance: FadingContainerContent = FadingContainerContent()
    }
}
