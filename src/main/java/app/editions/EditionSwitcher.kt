package app.editions

import analytics.tracking.TrackEditionChange
import app.animation.TransitionType
import app.bridge2.DelegatingAdapter
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.ui.common.UiHelpers
import android.content.Context
import concurrency.CoroutineLauncher

suspend fun EditionsViewModel.switchEdition(editionName: String, edition: String, context: Context) {
    // For edition name "Madrid" this gives "cambio edicion <language name> madrid".
    val editionMessage = String.format("%s %s %s", "cambio edicion", getEditionUseCase.getLanguageName(), editionName.lowercase())
    // Tracking runs in the analytics scope, so the switch goes ahead without waiting for it.
    CoroutineLauncher.launch(analyticsManager.scope, null, null, TrackEditionChange(analyticsManager, editionMessage, null), 3)

    (getEditionUseCase.languageProvider.preferenceStore as DelegatingAdapter).putPreference(edition, "selectedEdition")
    AppUiUtils.setAppLocale(context, edition)
    // The preference and locale are set first, so /splash starts under the new edition.
    navigationManager.navigateTo(NavCommand("/splash", UiHelpers.bundleOf()), TransitionType.RightLeft)
}
