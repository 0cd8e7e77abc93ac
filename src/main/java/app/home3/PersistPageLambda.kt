/*
 * Moves the pager, without animation, to the currentPage held in the given Compose state.
 */
package app.home3

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.pager.PagerState

data class PersistPageLambda(
    private val listState: PagerState,
    private val stateFlow: MutableState<UiState>,
) {

    suspend operator fun invoke() {
        listState.scrollToPage(stateFlow.value.currentPage)
    }
}
