package app.context

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

import app.coroutines.CoroutineLauncher

suspend fun CoroutineScope.runSequentially(
    block: CoroutineScope.() -> Any?,
    jobHolder: AtomicReference<JobHolder?>,
    next: suspend (Any?) -> Any?,
): Any? {
    // block runs before the previous job is cancelled, so the two can briefly overlap.
    val newJobHolder = JobHolder(
        CoroutineLauncher.jobOf(coroutineContext),
        block(),
    )

    // Cancel the previously running job and wait for it to finish
    jobHolder.getAndSet(newJobHolder)?.let { previousJob ->
        CoroutineLauncher.cancelAndJoin(previousJob.job)
    }

    return try {
        next(newJobHolder.result)
    } finally {
        // Clear the reference unless a newer job has already replaced this one
        while (true) {
            // Stops once this holder is cleared, or once a newer holder has replaced it.
            if (jobHolder.compareAndSet(newJobHolder, null) ||
                jobHolder.get() != newJobHolder
            ) break
        }
    }
}
