package app.core.compose

import androidx.compose.runtime.State as s3_2
import androidx.compose.ui.unit.Density as c_2
import androidx.compose.ui.unit.IntOffset as m_2
import androidx.compose.ui.unit.dp

class LineOffsetLambda(val state: s3_2<*>, val kind: Int) : Function1<c_2, m_2> {
    /**
     * The state is read on every call, not at construction, so each call uses the current animated
     * value.
     */
    override fun invoke(density: c_2): m_2 {
        return when (kind) {
            // Kind 0 puts the value in the first slot of packOffset with 0 in the second; any
            // other kind swaps them.
            0 -> m_2(density.run { (state.value as Float).dp.roundToPx() }, 0)
            else -> m_2(0, density.run { (state.value as Float).dp.roundToPx() })
        }
    }
}
