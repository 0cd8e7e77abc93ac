package app.express2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusManager
import app.home3.UiState
import app.ui.subscription.SubscriptionComposables

/**
 * One page of the front page's pager (ComposeContentLambda kind 1): the section [page] of the
 * state's sections, shown as a section page is shown from its link ("/home/frontPage/{path}":
 * SubscriptionComposables.showSection with the section's title, name and url). [pagerState] and
 * [controller] are the screen's pager and focus manager.
 */
@Composable
fun SectionPageContent(pagerState: PagerState, state: MutableState<UiState>, controller: FocusManager, page: Int) {
    val section = state.value.sections.getOrNull(page) ?: return
    SubscriptionComposables.showSection(section.title, section.section, "", section.url ?: "", false, currentComposer, 0, 16)
}
