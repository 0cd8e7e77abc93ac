package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * A list's state to be shared: its source values ([sourceFlow]) and the current selection
 * ([selectionState]), combined and mapped by [toResult], shared in [scope]
 * (app.images.DispatchFunction0 kind 5 builds the shared flow).
 */
interface Result2 {
    val sourceFlow: Flow<Any?>
    val selectionState: Flow<Any?>
    val scope: CoroutineScope

    /** The shared value for one combination of source and selection. */
    suspend fun toResult(combined: Any?): Any?
}
