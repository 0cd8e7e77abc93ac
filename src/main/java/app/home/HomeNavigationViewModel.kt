package app.home

import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import kotlinx.coroutines.Dispatchers

/**
 * Holds only the navigation manager; scoped with f_2.c.
 */
class HomeNavigationViewModel(
    val navigationManager: NavigationManager
) : ScopedViewModel(Dispatchers.IO) {

    /** Leaves the screen, back the way it came in (ActionFunction ids 3 and 4). */
    fun goBack() {
        AppUiUtils.applyRightLeftTransition(navigationManager)
    }
}
