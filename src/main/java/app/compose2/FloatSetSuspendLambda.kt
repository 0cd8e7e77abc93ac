package app.compose2

import androidx.compose.runtime.MutableFloatState as ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.MutableState as l1_2

// Applies the value unless the drag flag is set.
suspend fun FloatSetSuspendLambda(value: Float, isDragged: l1_2<Boolean>, rotation: ParcelableSnapshotMutableFloatState) {
    // Values that arrive while the flag is true are dropped, not queued.
    if (!isDragged.value) {
        rotation.floatValue = value
    }
}
