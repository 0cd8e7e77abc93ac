package image.request

/** Cancels the request attached to the tracked view and forgets it. */
class ViewDetachCleanup(
    private val target: ImageViewTracker
) {
    suspend operator fun invoke() {
        // The job is cancelled before target and request reach lifecycle.c; requestInfo is cleared
        // even when unset.
        target.requestInfo?.let { requestInfo ->
            requestInfo.job.cancel()
            val lifecycle = requestInfo.lifecycle
            requestInfo.target?.let(lifecycle::c)
            lifecycle.c(requestInfo)
        }
        target.requestInfo = null
    }
}
