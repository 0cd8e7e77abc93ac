package app.compose2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

// Applies the value unless the drag flag is set.
suspend fun FloatSetSuspendLambda(value: Float, isDragged: MutableState<Boolean>, rotation: MutableFloatState) {
    // Values that arrive while the flag is true are dropped, not queued.
    if (!isDragged.value) {
        rotation.floatValue = value
    }
}
