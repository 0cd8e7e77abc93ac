package app.home

import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import kotlinx.coroutines.Dispatchers

/**
 * Holds only the navigation manager; scoped with Dispatchers.IO.
 */
class HomeNavigationViewModel(
    val navigationManager: NavigationManager
) : ScopedViewModel(Dispatchers.IO)
