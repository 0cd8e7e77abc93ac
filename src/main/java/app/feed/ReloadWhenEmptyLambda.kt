/*
 * A suspend block that reloads the feed only when activeTabId is true, the given Compose state
 * holds null or empty tabs, and no load is in flight; failures are logged and isLoading is reset
 * afterwards.
 */
package app.feed

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.feed.NavigationUiState as FeedState

class ReloadWhenEmptyLambda(
    private val activeTabId: Boolean,
    private val viewModel: FeedViewModel,
    private val feedState: MutableState<FeedState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activeTabId) {
            // Reads the tabs snapshot held in the caller's MutableState, not the view model's own
            // uiState.
            var value = feedState.value.tabs
            if (value.isNullOrEmpty()) {
                if (!viewModel.isLoading) {
                    viewModel.launchInScope(viewModel.dispatcher) {
                        viewModel.isLoading = true
                        runCatching { viewModel.loadFeedState() }
                            .onFailure { Log.e("ReloadWhenEmptyLambda", "Feed load failed", it) }
                        viewModel.isLoading = false
                    }
                }
            }
        }
    }
}
