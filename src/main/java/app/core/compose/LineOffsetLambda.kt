package app.core.compose

import composition.s3_2
import motion.c_2
import motion.g_2
import motion.m_2
import app.adapter.AppTheme

class LineOffsetLambda(val state: s3_2<*>, val kind: Int) : Function1<c_2, m_2> {
    /**
     * The state is read on every call, not at construction, so each call uses the current animated
     * value.
     */
    override fun invoke(density: c_2): m_2 {
        return when (kind) {
            // Kind 0 puts the value in the first slot of packOffset with 0 in the second; any
            // other kind swaps them.
            0 -> m_2(AppTheme.packOffset(density.F((state.value as g_2).b), 0))
            else -> m_2(AppTheme.packOffset(0, density.F((state.value as g_2).b)))
        }
    }
}
