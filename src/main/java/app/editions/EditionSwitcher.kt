/*
 * Switches the app to another edition by tracking the change, storing the edition under
 * selectedEdition, setting the app locale, and then navigating to the splash route.
 */
package app.editions

import analytics.tracking.TrackEditionChange
import app.animation.TransitionType
import app.bridge2.DelegatingAdapter
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import androidx.core.os.bundleOf
import android.content.Context
import kotlinx.coroutines.launch

suspend fun EditionsViewModel.switchEdition(editionName: String, edition: String, context: Context) {
    val editionMessage = String.format("%s %s %s", "cambio edicion", getEditionUseCase.getLanguageName(), editionName.lowercase())
    // Tracking runs in the analytics scope, so the switch does not wait for it.
    analyticsManager.scope.launch { TrackEditionChange(analyticsManager, editionMessage).track() }

    (getEditionUseCase.languageProvider.preferenceStore as DelegatingAdapter).putPreference(edition, "selectedEdition")
    AppUiUtils.setAppLocale(context, edition)
    navigationManager.navigateTo(NavCommand("/splash", bundleOf()), TransitionType.RightLeft)
}
