/*
 * Drains a shared queue in rounds of parallel fetches, passes each entry's fetched PDF URI to the
 * registered callback, then schedules the next drain.
 */
package app.tracking

import composition.ArticleDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun ArticleDependencies.drainQueue(drainScope: CoroutineScope) {
    // Up to six queued entries are fetched in parallel
    val jobs = (1..6).map {
        drainScope.async {
            val (articleId, uid) = queue.poll() ?: return@async null
            val onLoaded = callback ?: return@async null
            val uri = repository.fetchPdfUri(uid)
            onLoaded(articleId, uri)
        }
    }
    jobs.awaitAll()
    // draining is cleared under the queue's lock only after all six slots finish, and before the
    // next drain is scheduled.
    synchronized(queue) { draining = false }
    scheduleDrain(drainScope)
}
