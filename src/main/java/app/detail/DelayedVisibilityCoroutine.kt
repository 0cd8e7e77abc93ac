/*
 * Builds a one-shot coroutine body that calls onItemVisible only while the visible flag is set, no
 * scroll is running and index is below the article's item count.
 */
package app.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

fun DelayedVisibilityCoroutine(
    visibleState: MutableState<Boolean>,
    listState: LazyListState,
    index: Int,
    details: DetailUiState,
    onItemVisible: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    if (visibleState.value &&
        listState.isScrollInProgress.not() &&
        details.newsDetail.size > index
    ) {
        onItemVisible()
    }
}
