/*
 * View model holding the navigation manager, optional language callbacks and analytics tracker; it
 * passes Dispatchers.IO to ScopedViewModel.
 */
package app.navigation3

import analytics.tracking.AnalyticsTracker2 as AnalyticsManager2
import app.callbacks3.LanguageSource as Callbacks
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import kotlinx.coroutines.Dispatchers

class NavigationViewModel(
    val navigationManager: NavigationManager,
    val callbacks: Callbacks?,
    val analyticsManager: AnalyticsManager2,
) : ScopedViewModel(Dispatchers.IO)
