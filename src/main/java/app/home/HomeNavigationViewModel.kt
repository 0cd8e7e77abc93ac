package app.home

import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import y50.f_2

/**
 * Holds only the navigation manager; scoped with f_2.c.
 */
class HomeNavigationViewModel(
    val navigationManager: NavigationManager
) : ScopedViewModel(f_2.c)
