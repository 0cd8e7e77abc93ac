package app.home3

import composition.MutableState
import j0.ScopeHolder
import j0.scrollTo

data class PersistPageLambda(
    private val listState: ScopeHolder,
    private val stateFlow: MutableState<UiState>,
) {

    suspend operator fun invoke() {
        // Restores list position from the stored currentPage.
        listState.scrollTo(index = stateFlow.value.currentPage)
    }
}
