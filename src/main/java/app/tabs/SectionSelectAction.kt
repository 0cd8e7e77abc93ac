package app.tabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.content.model2.SectionsElementViewEntity
import app.home3.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A tap on a section tab of the front page (ComposeContentLambda kind 1; [kind] 7 is the only one
 * built): the pager scrolls to the tapped section's page (its index in the state's sections, as
 * app.home3.ScrollToSectionLambda finds it) and the section's title goes to [onSectionSelected].
 */
class SectionSelectAction(
    private val scope: CoroutineScope,
    private val onSectionSelected: (Any?) -> Unit,
    private val pagerState: PagerState,
    private val state: MutableState<UiState>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val section = p1 as SectionsElementViewEntity
        val index = state.value.sections.indexOf(section)
        if (index >= 0) {
            scope.launch { pagerState.animateScrollToPage(index) }
        }
        onSectionSelected(section.title)
    }
}
