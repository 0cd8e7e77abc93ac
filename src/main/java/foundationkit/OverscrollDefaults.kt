/*
 * Supplies an OverscrollEffect that leaves scrolling untouched, for places that turn overscroll
 * off.
 */
package foundationkit

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

object OverscrollDefaults {
    /** No overscroll: every scroll and fling goes straight through, and nothing is drawn. */
    val none: OverscrollEffect = object : OverscrollEffect {
        // The whole delta goes to performScroll, and its consumed offset is returned as it is,
        // leaving nothing for an edge effect.
        override fun applyToScroll(delta: Offset, source: NestedScrollSource, performScroll: (Offset) -> Offset): Offset =
            performScroll(delta)

        override suspend fun applyToFling(velocity: Velocity, performFling: suspend (Velocity) -> Velocity) {
            performFling(velocity)
        }

        override val isInProgress: Boolean
            get() = false
    }
}
