package app.edition

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

// Asks the view model for the next page each time the pager moves to another page.
fun flowCollectJob(pagerState: PagerState, viewModel: PrintEditionViewModel): suspend CoroutineScope.() -> Unit = {
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collect { viewModel.loadNextPage() }
}
