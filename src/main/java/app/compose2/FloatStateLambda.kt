/*
 * Mode-0 callbacks set the shared holder to true before storing the incoming Float, so the flag is
 * set even when the value repeats. Mode-1 callbacks reread both states on every call, so earlier
 * writes appear the next time the layer callback runs.
 */
package app.compose2

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import composition.l1_2
import u1.v1_2

// mode 0 stores a new value and marks the state, mode 1 applies scale and offset to a graphics layer
class FloatStateLambda private constructor(
    private val mode: Int,
    private val value: ParcelableSnapshotMutableFloatState,
    private val state: l1_2<Any?>
) : Function1<Any?, Any?> {

    /**
     * Argument order alone picks the mode: passing the float state first gives mode 1.
     */
    constructor(
        value: ParcelableSnapshotMutableFloatState,
        offset: l1_2<Any?>
    ) : this(1, value, offset)

    constructor(
        flag: l1_2<Any?>,
        value: ParcelableSnapshotMutableFloatState
    ) : this(0, value, flag)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val floatValue = p1 as Float
                state.value = true
                value.floatValue = floatValue
            }
            else -> {
                val layer = p1 as v1_2
                layer.f(value.floatValue)
                layer.g(value.floatValue)
                layer.p(t1.d_2.e((state.value as t1.d_2).a))
                layer.r(t1.d_2.f((state.value as t1.d_2).a))
                layer.d(true)
            }
        }
        return Unit
    }

}
