/*
 * Moves the pager, without animation, to the index of the given section in the state's sections.
 * indexOf finds that index by equality and takes the first match.
 */
package app.home3

import app.content.model2.SectionsElementViewEntity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

data class ScrollToSectionLambda(
    private val listState: PagerState,
    private val section: SectionsElementViewEntity,
    private val stateFlow: MutableState<UiState>,
) {

    suspend operator fun invoke() {
        listState.scrollToPage(page = stateFlow.value.sections.indexOf(section))
    }
}
