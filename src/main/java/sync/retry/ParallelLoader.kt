/*
 * Launches one async load per name in the given scope and waits for all of them. It returns one
 * Unit per name, in the order of names.
 */
package sync.retry

import app.core.data.NewsDetailRequestLambda
import feed.ReadLaterLambda
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Loader paralelo: lanza cargas concurrentes y espera a que terminen todas.
 */
class ParallelLoader(
    private val scope: CoroutineScope,
    private val names: ArrayList<String>,
    private val source: NewsDetailRequestLambda,
    private val failureCounter: AtomicInteger,
    private val callback: ReadLaterLambda
) {
    suspend operator fun invoke(): Any {
        // Each load bumps the shared counter once, so reported counts run from 1 to n in order of
        // completion, not list order. Duplicate names are loaded twice, and an empty list returns
        // an empty list at once.
        val jobs: List<Deferred<Unit>> = names.map { name ->
            scope.async {
                LocalFallbackLoader(
                    source = source,
                    key = name,
                    failureCounter = failureCounter,
                    onComplete = callback
                )()
            }
        }

        return jobs.awaitAll()
    }
}
