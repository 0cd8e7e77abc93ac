package app.article

import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedVisibilityScope
import app.ui.components.ShimmerSkeleton
import compose.bridge.ComposeCall

/**
 * Draws only the shimmer placeholder; the AnimatedVisibilityScope argument and p3 are ignored.
 */
class FadingContainerContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        ComposeCall.call(p2) { ShimmerSkeleton() }
    }

    companion object {
        @JvmField
        val instance: FadingContainerContent = FadingContainerContent()
    }
}
