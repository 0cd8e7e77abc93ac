package app.home3

import app.content.model2.SectionsElementViewEntity
import composition.MutableState
import j0.ScopeHolder
import j0.scrollTo

data class ScrollToSectionLambda(
    private val listState: ScopeHolder,
    private val section: SectionsElementViewEntity,
    private val stateFlow: MutableState<UiState>,
) {

    suspend operator fun invoke() {
        // indexOf uses equals; a section not in the list gives -1.
        listState.scrollTo(index = stateFlow.value.sections.indexOf(section))
    }
}
