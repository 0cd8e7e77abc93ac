/*
 * Resumes by emitting null into the wrapped collector, ignoring its argument.
 */
package app.playback

import app.transform.MappingCollector

class CollectContinuation(
    private val collector: MappingCollector
) {

    suspend fun invokeSuspend(unit: Any?) {
        collector.emit(null)
    }
}
