package animation2

import animation.PagerState
import animation.runOnDefaultDispatcher
import animation.settleCrossfade
import app.account.NavBackStackEntry

/**
 * Animates a positive [threshold] towards the pager's target entry. At a threshold of zero,
 * crossfades to [target] unless it already is both the current and the target entry.
 */
suspend fun settle(
    threshold: Float,
    pager: PagerState,
    target: NavBackStackEntry
) {
    // A negative threshold matches neither branch, so nothing animates.
    if (threshold > 0) pager.animateToEntry(threshold, pager.targetEntry.value)
    // The crossfade runs only when one is set and target is not already both current and target
    // entry.
    if (threshold == 0F && (pager.crossfade != null) && (pager.currentEntry.value != target || pager.targetEntry.value != target)) {
        pager.runner.runOnDefaultDispatcher(settleCrossfade(pager, pager.crossfade!!, target))
    }
}
