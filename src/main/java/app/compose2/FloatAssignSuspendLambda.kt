package app.compose2

import androidx.compose.runtime.MutableFloatState as ParcelableSnapshotMutableFloatState

suspend fun FloatAssignSuspendLambda(value1: Float, rotation: ParcelableSnapshotMutableFloatState) {
    // Unconditional, unlike FloatSetSuspendLambda, which ignores values during a drag.
    rotation.floatValue = value1
}
