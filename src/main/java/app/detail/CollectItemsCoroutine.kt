/*
 * Builds a coroutine body that turns the list's visible item indices into a flow, skips repeated
 * lists, and passes each new list to ItemSelectionCollector with one set kept per launch.
 */
package app.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

fun CollectItemsCoroutine(
    listState: LazyListState,
    viewModel: ArticleDetailViewModel,
    details: DetailUiState
): suspend CoroutineScope.() -> Unit = {
    val selectedIds = mutableSetOf<Int>()
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.index } }
        .distinctUntilChanged()
        .collect(ItemSelectionCollector(viewModel, selectedIds, details))
}
