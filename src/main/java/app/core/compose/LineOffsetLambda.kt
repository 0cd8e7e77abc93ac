/*
 * Turns an animated dp value into a pixel offset when the element is placed: kind 0 moves along x
 * and any other kind along y, so 180 dp at density 2 gives 360 px.
 */
package app.core.compose

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class LineOffsetLambda(val state: State<*>, val kind: Int) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        return when (kind) {
            0 -> IntOffset(density.run { (state.value as Float).dp.roundToPx() }, 0)
            else -> IntOffset(0, density.run { (state.value as Float).dp.roundToPx() })
        }
    }
}
