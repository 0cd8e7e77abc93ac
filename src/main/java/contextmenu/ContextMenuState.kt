/*
 * Holds the menu status as snapshot state, starting at ClosedContextMenuStatus.
 */
package contextmenu

import androidx.compose.runtime.ParcelableSnapshotMutableState
import composition.m1_2
import composition.x_2

class ContextMenuState {
    val status: ParcelableSnapshotMutableState<ContextMenuStatus> = x_2.A(ClosedContextMenuStatus, m1_2.e)

    /**
     * Equality and the hash read the current status value, so both change whenever status is set.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ContextMenuState) {
            return false
        }
        return other.status.value == status.value
    }

    override fun hashCode(): Int = status.value.hashCode()

    override fun toString(): String = "ContextMenuState(status=" + status.value + ")"
}
