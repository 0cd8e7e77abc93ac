/*
 * Suspend callback that, while the visibility state is false, writes the stored Long, converted to
 * Float, into the alpha state; otherwise it does nothing.
 */
package app.compose.content

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class ResetFloatStateLambda(
    private val value: Long,
    private val visibleState: MutableState<Boolean>,
    private val alphaState: MutableFloatState,
) {
    suspend fun reset() {
        if (!visibleState.value) {
            alphaState.floatValue = value.toFloat()
        }
    }
}
