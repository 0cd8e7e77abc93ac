package app.express2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.focus.FocusManager

/**
 * A tap on the front page's tab that is already selected (ComposeContentLambda kind 1): the focus
 * is cleared (closing the keyboard of a focused field) and the pager settles back on its current
 * page (requestScrollToPage, no animation).
 */
class PagerAction(
    private val focusManager: FocusManager,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(true)
        pagerState.requestScrollToPage(pagerState.currentPage)
    }
}
