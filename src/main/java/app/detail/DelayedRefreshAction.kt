/*
 * Waits ten seconds, then asks the view model to refresh its content.
 */
package app.detail

import kotlinx.coroutines.delay

class DelayedRefreshAction(
    val viewModel: NewsDetailViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(10000L)
        this.viewModel.refreshContent()
    }
}
