/*
 * Scrolls a lazy list to pageIndex with an offset taken from the visible item whose index is
 * itemId, waits one frame, then moves focus to the given requester.
 */
package app.ui.blocks

import app.mappers.ResponseMapper
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MonotonicFrameClock

class ScrollToItemAction(
    val pagerState: LazyListState,
    val pageIndex: Int,
    val onFinished: FocusRequester,
    val itemId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val firstPage = pagerState.layoutInfo.visibleItemsInfo
            .firstOrNull { it.index == itemId }

        // An item not visible gives offset 0; one at offset -40, partly above the viewport, gives
        // 40.
        val scrollOffset = -(firstPage?.offset ?: 0)
        pagerState.scrollToItem(pageIndex, scrollOffset)
        // Wait for the next frame before handing over focus
        kotlin.coroutines.coroutineContext[MonotonicFrameClock]!!
            .withFrameNanos(
                ResponseMapper(19)
            )

        // Runs only after the frame wait; without a frame clock in the context the !! throws
        // first.
        onFinished.requestFocus()
    }
}
