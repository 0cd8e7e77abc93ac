package selection

import androidx.compose.runtime.saveable.SaverScope
import saver.SaverImpl

/**
 * The selectables of one selection container, each under an id handed out in order. Only the
 * next id is saved, so ids stay unique when the container's state is restored.
 */
class SelectionRegistry(initialId: Long = 1L) {
    var nextId: Long = initialId
        private set

    /** A new, never used id for a selectable. */
    fun nextSelectableId(): Long = nextId++

    companion object {
        @JvmField
        val saver: SaverImpl = SaverImpl(
            { _: SaverScope, registry: Any? -> (registry as SelectionRegistry).nextId },
            { saved: Any -> SelectionRegistry(saved as Long) }
        )
    }
}
