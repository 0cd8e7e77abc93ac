/*
 * Suspends while animating the pager to the fixed target page, using an animation spec from
 * AnimationSpecsKt.i.
 */
package app.onboarding2

import androidx.compose.foundation.pager.PagerState
import animation.AnimationSpecsKt

class ScrollToItemLambda(
    private val state: PagerState,
    private val index: Int
) {
    suspend operator fun invoke() {
        val spec = AnimationSpecsKt.i(7, null)
        state.animateScrollToPage(index, animationSpec = spec)
    }
}
