/*
 * Resets the tracked page index to 0, then suspends while the pager scrolls to page 0.
 */
package app.ui.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

suspend fun StateResetLambda(
    scrollState: PagerState,
    pageIndex: MutableIntState,
) {
    pageIndex.intValue = 0
    scrollState.scrollToPage(0)
}
