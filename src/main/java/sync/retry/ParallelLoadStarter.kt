/*
 * Starts one load per name in parallel, with a fresh counter shared by all of them, and suspends
 * until every load has finished.
 */
package sync.retry

import app.core.data.NewsDetailRequestLambda
import feed.ReadLaterLambda
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.coroutineScope

/**
 * Inicializador de cargas paralelas.
 */
class ParallelLoadStarter(
    private val names: ArrayList<String>,
    private val source: NewsDetailRequestLambda,
    private val callback: ReadLaterLambda
) {
    suspend operator fun invoke(): Any {
        val failureCounter = AtomicInteger(0)
        val total = names.size

        // coroutineScope returns only after every async child that ParallelLoader launches in it
        // has completed.
        return coroutineScope {
            ParallelLoader(this, names, source, failureCounter, callback)()
        }
    }
}
