/*
 * Handles a pager page change. It compares the current page with the last entry in pageHistory,
 * reports the scroll direction to analytics, records the page and writes it to the view model's
 * currentPage.
 */
package app.home3

import analytics3.Direction
import kotlinx.coroutines.flow.update
import androidx.compose.foundation.pager.PagerState

data class PageSelectedLambda(
    private val viewModel: HomeViewModel,
    private val listState: PagerState,
) {

    suspend operator fun invoke() {
        val newPage = listState.currentPage

        // If the last page was 2, page 3 gives RIGHT and page 1 gives LEFT. The same page returns
        // early, so nothing is tracked or updated.
        val direction = when {
            newPage > (viewModel.pageHistory.lastOrNull() ?: 0) -> {
                Direction.RIGHT
            }

            newPage < (viewModel.pageHistory.lastOrNull() ?: 0) -> {
                Direction.LEFT
            }

            else -> return
        }

        viewModel.analyticsManager.trackScroll(direction, "home")

        // Removing before adding keeps each page once with the newest last: [0, 2, 1] with page 2
        // becomes [0, 1, 2].
        viewModel.pageHistory.apply {
            removeIf { it == newPage }
            add(newPage)
        }

        viewModel._uiState.update {
            it.copy(currentPage = newPage)
        }
    }
}
