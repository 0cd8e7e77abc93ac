package app.support

import app.core.viewmodel.ScopedViewModel
import app.news.ui.AppUiUtils
import app.navigation2.NavigationManager
import kotlinx.coroutines.Dispatchers

/**
 * Passes Dispatchers.IO as the dispatcher to the scoped base.
 */
class NavigationViewModel(
    val navigationManager: NavigationManager
) : ScopedViewModel(
    dispatcher = Dispatchers.IO
) {
    /** Leaves the screen: back with the right-to-left transition. */
    fun navigateBack() {
        AppUiUtils.applyRightLeftTransition(navigationManager)
    }
}
