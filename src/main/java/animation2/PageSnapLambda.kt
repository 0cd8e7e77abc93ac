package animation2

import animation.PagerState
import app.account.NavBackStackEntry
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import composition.MutableState

/**
 * Animates [pager] from [scrollOffset] to the entry just below the top of [pages].
 */
suspend fun pageSnap(
    pager: PagerState,
    pages: MutableState<List<NavBackStackEntry>>,
    scrollOffset: ParcelableSnapshotMutableFloatState
) {
    // Requires at least two entries in pages; with fewer, the index is negative or out of bounds
    // and this throws.
    pager.animateToEntry(scrollOffset.floatValue, pages.value[pages.value.size - 2])
}
