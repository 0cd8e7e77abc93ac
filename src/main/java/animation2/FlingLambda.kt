package animation2

import animation.CrossfadeState
import animation.PagerState
import animation.animate
import animation.runOnDefaultDispatcher
import animation.switchCrossfade
import animation.tween
import app.account.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Crossfades to [target] when it is not the current entry; otherwise animates the scroll offset
 * back to zero over a duration scaled by the elapsed milliseconds of [decay].
 */
suspend fun CoroutineScope.fling(
    pager: PagerState,
    target: NavBackStackEntry,
    decay: CrossfadeState
) {
    // When target differs and no crossfade is set, nothing happens.
    if (pager.currentEntry.value != target) {
        if (pager.crossfade != null) pager.runner.runOnDefaultDispatcher(
            switchCrossfade(pager, pager.crossfade!!, target)
        )
    } else {
        // Duration is the offset times elapsed milliseconds: offset 0.25 after 2,000,000,000 ns
        // (2000 ms) gives a 500 ms tween; toInt drops fractional milliseconds.
        val offsetReduced = pager.scrollOffset.floatValue * (decay.elapsedNanos() / 1000000)
        val value = pager.scrollOffset.floatValue
        animate(
            value,
            0f,
            animationSpec = tween(offsetReduced.toInt())
        ) { value1 -> pager.scrollOffset.floatValue = value1 }
    }
}
