package app.ui

import analytics.AnalyticsManager
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import kotlinx.coroutines.Dispatchers
import settings.SettingsRepository

/**
 * This is a view model class for article screen.
 *
 * @param navigationManager The manager used to navigate between screens.
 * @param settingsRepository The repository class for settings.
 * @param analyticsManager The analytics manager class.
 */
class ArticleViewModel(
    val navigationManager: NavigationManager,
    val settingsRepository: SettingsRepository?,
    val analyticsManager: AnalyticsManager
) : ScopedViewModel(Dispatchers.IO)
