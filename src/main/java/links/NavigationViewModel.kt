/*
 * A view model on the IO dispatcher that keeps only a navigation manager.
 */
package links

import kotlinx.coroutines.Dispatchers

import app.navigation2.NavigationManager

import app.core.viewmodel.ScopedViewModel

class NavigationViewModel(private val navigationManager: NavigationManager) :
    ScopedViewModel(
        Dispatchers.IO
    )
