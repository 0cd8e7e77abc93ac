package alerts

import android.content.SharedPreferences

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle

import belromex.NotificationTagsStore as AlertsRepository
import typography.TextSizeController as PreferencesStore

import analytics.tracking.AnalyticsTracker2

import composition.ArticleDependencies

import callbacks.TagCallback

import com.amazon.device.ads.p0_2
import com.amazon.device.ads.t0_2
import com.google.firebase.messaging.x_2
import com.taboola.android.tblnative.k

import app.navigation.NavCommand

import app.content.model2.ContentType
import model.PageModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import mappers.toAlertRequest

import app.navigation2.NavigationManager

import preferences.PreferenceReader as PreferenceUtils

import app.news.ui.AppUiUtils

import app.bridge2.DelegatingAdapter

import app.callbacks3.NotificationSubscriptions
import app.callbacks3.SavedTagsLoader

import app.content.model2.UserTier

import app.core.viewmodel.ScopedViewModel

import alerts.ListUpdateMapper as ToggleCallback

class AlertsViewModel(
    private val navigationManager: NavigationManager,
    private val preferences: PreferencesStore,
    private val alertsRepository: AlertsRepository,
    val messageManager: x_2,
    private val configManager: ArticleDependencies,
    private val alertsActions: SavedTagsLoader,
    private val alertsSubscriptionManager: p0_2,
    private val adsLoader: k,
    sessionChecker: t0_2,
    val userProfile: NotificationSubscriptions,
    private val analyticsManager: AnalyticsTracker2,
    savedStateHandle: SavedStateHandle
) : ScopedViewModel(Dispatchers.IO) {

    var loadingJob: Job? = null

    private val _uiState: MutableStateFlow<UIState>

    val uiState: MutableStateFlow<UIState>

    init {
        val contentType = savedStateHandle.get<String>("type") ?: ""
        // No type or the author type opens the author alerts
        val isAuthor = contentType.isEmpty() || contentType == "author"

        // Starts in LOADING with empty lists and the UNLOGGED tier. The login flag is read only
        // once, when the view model is built.
        _uiState = MutableStateFlow(
            UIState(
                authors = emptyList(),
                tags = emptyList(),
                suggestedAuthors = emptyList(),
                suggestedTags = emptyList(),
                isLogged = sessionChecker.z(),
                showListAuthorButton = false,
                showListTagButton = false,
                showListDialog = FollowAction.NONE,
                state = OnboardingStep.LOADING,
                isAuthor = isAuthor,
                userLevel = UserTier.UNLOGGED
            )
        )
        uiState = _uiState

        navigationManager.observeNavigation(scope, AlertsCallback(this@AlertsViewModel, 5))
    }

    fun checkOnBoarding() {
        // Logged-in users who already went through the onboarding load their alerts directly
        if (uiState.value.isLogged) {
            // The cast throws ClassCastException unless the settings store is a
            // DelegatingAdapter.
            val sharedPreferences =
                (preferences.settings.preferenceStore as DelegatingAdapter).delegate as SharedPreferences
            // A missing flag reads as false, so these users fall through to the onboarding step.
            if (PreferenceUtils.read(sharedPreferences, "alertsOnBoarding", false) as Boolean) {
                loadAlerts(false, false)
                return
            }
        }
        // Reached by logged-out users, and by logged-in users whose flag is unset or false.
        _uiState.update { it.copy(state = OnboardingStep.ON_BOARDING) }
    }

    fun onAlertToggled(type: ContentType, itemIndex: Int, isToggled: Boolean) {
        // Switching on takes the item from the suggested list and switching off takes it from the
        // followed list. itemIndex must be valid for the chosen list.
        val (itemsList, callback) = when (type) {
            ContentType.AUTHOR -> if (isToggled) Pair(
                uiState.value.suggestedAuthors,
                ToggleCallback(itemIndex, this@AlertsViewModel, 1)
            ) else Pair(
                uiState.value.authors,
                ToggleCallback(this@AlertsViewModel, itemIndex, 2)
            )

            ContentType.TAG -> if (isToggled) Pair(
                uiState.value.suggestedTags,
                ToggleCallback(itemIndex, this@AlertsViewModel, 3)
            ) else Pair(
                uiState.value.tags,
                ToggleCallback(this@AlertsViewModel, itemIndex, 0)
            )
        }

        val callbackToRun = TagCallback(26, this@AlertsViewModel, callback)
        // Throws IndexOutOfBoundsException when itemIndex is outside the chosen list.
        val item = itemsList[itemIndex]
        val itemId = item.toAlertRequest()

        // This branch follows the item's current isSelected value, not isToggled.
        if (item.isSelected) {
            alertsSubscriptionManager.u(itemId, callbackToRun)
        } else {
            adsLoader.u(itemId, callbackToRun)
        }
    }

    fun loadAlerts(refresh: Boolean, fromCache: Boolean) {
        // Clears loadingContentFor before marking the screen as loading, so a previous
        // FollowAction does not carry over into the new load.
        resetState()
        _uiState.update { it.copy(state = OnboardingStep.LOADING) }
        val jsonHandler = SearchResultMapper(this@AlertsViewModel, refresh, fromCache)

        alertsActions.loadSavedTags(jsonHandler)
    }

    fun resetState() {
        _uiState.update { it.copy(showListDialog = FollowAction.NONE) }
    }

    fun navigateToAlert(type: ContentType, id: String) {
        // Only the id is lowercased. A tag "Economy" gives "/alerts/<type.id>/economy".
        val route = "/alerts/{type}/{tag}"
            .replace("{type}", type.id)
            .replace("{tag}", id.lowercase())

        AppUiUtils.navigateWithTransition(null, NavCommand(route, bundleOf()), navigationManager, 6)
    }

    /**
     * The onboarding's confirm button: a logged user has seen the onboarding (the
     * "alertsOnBoarding" flag checkOnBoarding reads is saved) and the alerts load; a user who is
     * not logged is sent to the account SDK's login (which also registers new users).
     */
    fun confirmOnBoarding(context: android.content.Context) {
        if (!uiState.value.isLogged) {
            openLogin(context)
            return
        }
        val sharedPreferences =
            (preferences.settings.preferenceStore as DelegatingAdapter).delegate as SharedPreferences
        sharedPreferences.edit().putBoolean("alertsOnBoarding", true).apply()
        loadAlerts(false, false)
    }

    /** The account SDK's login (and registration) screen. */
    fun openLogin(context: android.content.Context) {
        // A login that ends signed in carries on with the confirm, now as a logged user.
        navigationManager.sessionManager.login(context, { result ->
            if (result == true) {
                _uiState.update { it.copy(isLogged = true) }
                confirmOnBoarding(context)
            }
        }, null) { Unit }
    }

    /** A page view for the onboarding page shown ([slug]). */
    fun trackOnBoardingPage(slug: String) {
        analyticsManager.trackPageView(slug)
    }

    /** The list with the item at [index] flipped (the state mappers call it on the view model). */
    fun toggleItemAt(index: Int, items: List<PageModel>): MutableList<PageModel> = Companion.toggleItemAt(index, items)

    companion object {
        // Returns a copy of the list with the selection of the given item flipped
        fun toggleItemAt(index: Int, items: List<PageModel>): MutableList<PageModel> {
            // Works on a copy, so the given list is left unchanged. An index outside the list
            // throws IndexOutOfBoundsException.
            val updatedList = items.toMutableList()
            updatedList[index] = updatedList[index].copy(isSelected = !updatedList[index].isSelected)
            return updatedList
        }
    }
}
