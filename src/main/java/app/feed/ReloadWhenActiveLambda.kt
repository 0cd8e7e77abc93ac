/*
 * A suspend block that starts a feed reload in the view model's scope when forceReload is nonzero,
 * unless the shared isLoading flag shows that a load is already running.
 */
package app.feed

import kotlinx.coroutines.CoroutineScope

class ReloadWhenActiveLambda(
    private val forceReload: Long,
    private val viewModel: FeedViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Zero means no reload was requested; any other value triggers one.
        if (forceReload != 0L) {
            if (!viewModel.isLoading) {
                viewModel.launchInScope(viewModel.dispatcher) {
                    viewModel.isLoading = true
                    // finally ensures isLoading is cleared even when loading throws.
                    try {
                        viewModel.loadFeedState()
                    } finally {
                        viewModel.isLoading = false
                    }
                }
            }
        }
    }
}
