/*
 * Holds the onboarding state and the collaborators the action and callback classes use. Those
 * classes read its public fields and change uiStateFlow directly. The view model is built on
 * Dispatchers.IO and loads the edition list as soon as it is created. completeOnboarding is the
 * final step: it persists the intro flags and the edition, then leaves for the home page.
 */
package app.onboarding3

import android.content.Context
import androidx.core.os.bundleOf

import app.bridge2.DelegatingAdapter
import app.callbacks3.NotificationConfigEditor
import app.consent.DidomiSetup
import app.core.viewmodel.ScopedViewModel
import app.deeplink.NotificationTagsProvider
import app.animation.TransitionType
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.remoteconfig.RemoteConfigRepository
import app.startup.AirshipInitializer
import analytics.tracking.AnalyticsTracker2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.callbacks3.LanguageSource as IntroPreferences

class OnboardingViewModel(
    val getDidomiUseCase: DidomiSetup,
    val getEditionUseCase: RemoteConfigRepository,
    val consentManager: NotificationTagsProvider,
    val tagStore: AirshipInitializer,
    val navigationManager: NavigationManager,
    val versionPreferences: NotificationConfigEditor,
    val settingsStore: NotificationConfigEditor,
    val introPreferences: IntroPreferences,
    val analyticsManager: AnalyticsTracker2,
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * Starts on page 1 with "esES" selected. The empty lists are filled later: editions by
     * RefreshCheckListAction, tags and flags by LoadNotificationTagsAction.
     */
    val uiStateFlow = MutableStateFlow(
        UIState(
            page = 1,
            editionSelect = "esES",
            editions = emptyList(),
            tagsList = emptyList(),
            checkList = emptyList(),
            showPushDialog = false,
        ),
    )

    /**
     * A read-only view of the same flow; writers go through uiStateFlow.
     */
    val uiState = uiStateFlow.asStateFlow()

    init {
        // Runs at construction, so editions can still be empty when the first state is read.
        launchInScope(dispatcher, RefreshCheckListAction(this))
    }

    /**
     * Stores a fixed version string and the reel intro flag. It saves the selected edition again,
     * even if page 1 already saved it, in case that step was skipped. It then navigates home with
     * a left-right transition and applies the edition's locale.
     */
    fun completeOnboarding(context: Context) {
        (versionPreferences.settings.preferenceStore as DelegatingAdapter).putPreference("18.0.0", "last_version_code")
        (introPreferences.settings.preferenceStore as DelegatingAdapter).putPreference(true, "reelIntroShown")
        val edition = uiStateFlow.value.editionSelect
        (getEditionUseCase.languageProvider.preferenceStore as DelegatingAdapter).putPreference(edition, "selectedEdition")
        navigationManager.navigateTo(NavCommand("/home/frontPage", bundleOf()), TransitionType.LeftRight)
        AppUiUtils.setAppLocale(context, uiState.value.editionSelect)
    }
}
