/*
 * Runs blocks launched into one scope one after another: each waits for the previously launched
 * job to finish, however it ended, since join does not rethrow. Swapping lastJob under one lock
 * gives concurrent callers one chain.
 */
package app.util.concurrency

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SerialJobRunner(
    private val scope: CoroutineScope
) {
    private val lock = ReentrantLock()
    private var lastJob: Job? = null

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        lock.withLock {
            val prevJob = lastJob
            val latestJob = scope.launch {
                prevJob?.join()
                block()
            }
            lastJob = latestJob
        }
    }

    suspend fun <T> launchAndAwait(block: suspend CoroutineScope.() -> T): T {
        val promise = lock.withLock {
            val prevJob = lastJob
            val latestJob = scope.async {
                prevJob?.join()
                // The outcome is caught into a Result so a failure reaches this caller through
                // getOrThrow.
                runCatching { block() }
            }
            lastJob = latestJob
            latestJob
        }
        return promise.await().getOrThrow()
    }
}
