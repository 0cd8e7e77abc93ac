package links

import kotlinx.coroutines.Dispatchers

import navigation.NavigationManager

import app.core.viewmodel.ScopedViewModel

/**
 * Holds only the navigation manager and passes Dispatchers.IO to ScopedViewModel.
 */
class NavigationViewModel(private val navigationManager: NavigationManager) :
    ScopedViewModel(
        Dispatchers.IO
    )
