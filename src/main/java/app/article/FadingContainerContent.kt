package app.article

import androidx.compose.runtime.Composer
import app.ui4.ShimmerLoader
import z.o_2

/**
 * Draws only the shimmer placeholder; the o_2 argument and p3 are ignored.
 */
class FadingContainerContent : Function3<o_2, Composer, Int, Unit> {
    override fun invoke(p1: o_2, p2: Composer, p3: Int) {
        ShimmerLoader(p2, 0)
    }

    companion object {
        val instance: FadingContainerContent = FadingContainerContent()
    }
}
