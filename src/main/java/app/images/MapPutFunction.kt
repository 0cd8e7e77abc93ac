/*
 * Stores its argument in a snapshot map under a fixed key, which Compose readers can observe.
 */
package app.images

import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.ui.model.ToolbarConfig

class MapPutFunction(
    @JvmField val map: SnapshotStateMap<Int, Any?>,
    @JvmField val key: Int,
    @JvmField val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val config = p1 as ToolbarConfig
                map.put(key, config)
                return Unit
            }

            else -> {
                // Every classId other than 0 expects a Function0 and stores it under the same key.
                val function = p1 as Function0<*>
                map.put(key, function)
                return Unit
            }
        }
    }
}
