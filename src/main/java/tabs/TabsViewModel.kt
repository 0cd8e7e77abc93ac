package tabs

import app.articles.refresh.SectionTabLocator
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import kotlinx.coroutines.Dispatchers

/**
 * The section tabs' view model: the graph gives it the tab locator, and the tab actions navigate
 * through [navigationManager].
 */
class TabsViewModel(
    val sectionTabLocator: SectionTabLocator,
    val navigationManager: NavigationManager
) : ScopedViewModel(Dispatchers.IO)
