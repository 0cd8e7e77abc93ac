package app.express2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusManager
import app.home3.UiState
import app.util.AppHelpers

/**
 * One page of the front page's pager (ComposeContentLambda kind 1): the section [page] of the
 * state's sections, as the body of a section page opened from its link ("/home/frontPage/{path}":
 * AppHelpers.sectionScreen with the section's title, name and url, the other parameters defaulted,
 * mask 0x1c1, as SubscriptionComposables.showSection calls it); its view model is keyed by the url,
 * one a page. [pagerState] and [controller] are the screen's pager and focus manager.
 */
@Composable
fun SectionPageContent(pagerState: PagerState, state: MutableState<UiState>, controller: FocusManager, page: Int) {
    val section = state.value.sections.getOrNull(page) ?: return
    AppHelpers.sectionScreen(null, section.title, section.section, null, section.url, false, null, false, null, currentComposer, 0, 0x1c1)
}
