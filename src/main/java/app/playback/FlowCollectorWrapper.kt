/*
 * Adapts an upstream source into a Flow whose collect wraps the downstream collector in a way
 * chosen by classId, then collects the upstream into that wrapper. Ids 0, 2, 3 and 4 use a
 * MappingCollector with a fixed mode number, and any other id falls to mode 17.
 */
package app.playback

import app.transform.MappingCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import t50.d0_2
import t50.z0_2

class FlowCollectorWrapper(
    private val upstream: z0_2<Any?>,
    private val classId: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val upstream = upstream
        when (classId) {
            0 -> upstream.collect(MappingCollector(collector, 1))
            1 -> {
                // A fresh IntRef is made on each collect, so its value never carries over between
                // collections.
                val intRef = Ref.IntRef()
                upstream.collect(d0_2(intRef, collector))
            }
            2 -> upstream.collect(MappingCollector(collector, 12))
            3 -> upstream.collect(MappingCollector(collector, 13))
            4 -> upstream.collect(MappingCollector(collector, 16))
            else -> upstream.collect(MappingCollector(collector, 17))
        }
    }
}
