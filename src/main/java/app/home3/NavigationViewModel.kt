/*
 * Holds a section screen's state, starting from a TaggedHolder, in a flow that the screen can only
 * read. Its back action delegates the transition to AppUiUtils with the navigation manager.
 */
package app.home3

import app.core.viewmodel.ScopedViewModel
import app.headers.SectionHeaderProvider
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.util.concurrency.TaggedHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class NavigationViewModel(
    val navigationManager: NavigationManager,
    val urlResolver: SectionHeaderProvider,

    ) : ScopedViewModel(Dispatchers.Default) {

    val _uiState: MutableStateFlow<SectionUiState> = MutableStateFlow(
        SectionUiState(TaggedHolder(7))
    )
    val uiStateFlow = _uiState.asStateFlow()

    /** The section page's back arrow: leaves with the right-to-left transition, as its back handler does. */
    fun navigateBack() {
        AppUiUtils.applyRightLeftTransition(navigationManager)
    }

}
