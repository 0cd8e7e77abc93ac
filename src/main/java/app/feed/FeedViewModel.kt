package app.feed

import analytics.tracking.AnalyticsTracker2
import android.util.Log
import app.content.model2.SectionsElementViewEntity
import app.content.model2.TabViewEntity
import app.content.model2.UserTier
import app.core.viewmodel.ScopedViewModel
import app.remoteconfig.RemoteConfigRepository as GetEditionUseCase
import fraudcheck.FraudCheckManager
import app.navigation2.NavigationManager
import prefs.readPreference
import app.callbacks3.NotificationConfigEditor as GetLastVersionUseCase
import app.callbacks3.ReelsConfigLoader as GetReelsUseCase
import app.handlers.SharedHandler as GetUserEntitlementsUseCase
import app.handler.TaggedHandler as UserSessionUseCase
import result.ErrorResult
import result.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// ViewModel for the Feed feature. Loads tabs, editions and reels
// and exposes a reactive FeedState StateFlow for the UI layer.
class FeedViewModel(
    // --- Dependencies ---
    private val navigationManager: NavigationManager,
    private val userSessionUseCase: UserSessionUseCase,
    private val getEditionUseCase: GetEditionUseCase,
    private val getReelsUseCase: GetReelsUseCase,
    private val versionPreferences: GetLastVersionUseCase,
    private val sessionUseCase: UserSessionUseCase,
    private val entitlementsUseCase: GetUserEntitlementsUseCase,
    private val analyticsManager: AnalyticsTracker2,
    private val fraudCheckManager: FraudCheckManager
) : ScopedViewModel(Dispatchers.IO) {

    // --- State ---
    var isFirstLoad: Boolean = true
    private val _uiState: MutableStateFlow<NavigationUiState>
    val uiState: StateFlow<NavigationUiState>
    var isLoading: Boolean = false
    var currentTab: String

    /** The tab callback (CallbackLambda 23) swaps the state itself and stores the chosen tab here. */
    val mutableUiState: MutableStateFlow<NavigationUiState> get() = _uiState
    val tabStore: UserSessionUseCase get() = userSessionUseCase


    init {
        // Placeholder state used until the first loadFeedState commits.
        _uiState = MutableStateFlow(NavigationUiState(
            editionSelected = "",
            editions = emptyList(),
            tabs = emptyList(),
            selectionFlag = 0,
            selectedTab = null,
            isFirstInstallation = false,
            showOnBoarding = false,
            sectionSelectedFrontPage = -1,
            selectionHistory = ArrayList(),
            sectionList = emptyList(),
            hasPendingPurchases = false,
            showFullScreenPlayer = false,
            hasNewReels = false,
            userLevel = UserTier.UNLOGGED
        ))
        uiState = _uiState.asStateFlow()
        currentTab = ""
        // The destination listener keeps the shown route as currentTab and the bar's selection on
        // that route's tab (a route of no tab leaves the selection).
        navigationManager.currentDestinationListener = { route ->
            currentTab = route ?: ""
            do {
                val s = _uiState.value
            } while (!_uiState.compareAndSet(s, s.copy(selectedTab = findCurrentEdition(s.tabs.orEmpty()) ?: s.selectedTab)))
        }

        // Load initial data
        if (!isLoading) {
            // Initial load. A failure is swallowed by runCatching, which leaves the placeholder
            // state and clears isLoading.
            launchInScope(dispatcher) {
                isLoading = true
                runCatching { loadFeedState() }
                    .onFailure { Log.e("FeedViewModel", "Feed load failed", it) }
                isLoading = false
            }
        }

        // Track pending purchases: a logged-in user below the basic subscription level
        launchInScope(dispatcher) {
            // Compare-and-set retry that re-reads entitlements on each attempt. A logged-out user
            // gets hasPendingPurchases false.
            do {
                val value = _uiState.value
                var pendingPurchases: Boolean = false
                if (sessionUseCase.repository.isFullySynced(true)) {
                    pendingPurchases = entitlementsUseCase.getUserEntitlements().userLevel < UserTier.SUBSCRIBED_BASIC
                }
            } while (!_uiState.compareAndSet(value, value.copy(
                hasPendingPurchases = pendingPurchases
            )))
        }
    }

    // --- Feed state loading ---
    // Loads tabs, editions and reels and determines the initial state.
    suspend fun loadFeedState() {
        // Tabs with show false are dropped before sorting and selection.
        val visibleTabs = getEditionUseCase.getTabs().filter { it.show }

        // Determine initial section/frontpage selection
        val sortedSections = visibleTabs.sortedWith(SortByFieldComparator(1))
        val firstSection = sortedSections.firstOrNull()

        // Only load frontpage articles if a section with elements exists
        var articles: List<SectionsElementViewEntity>? = null
        if (firstSection != null) {
            val latestNewsMapEntries = firstSection.elements?.filter { el: SectionsElementViewEntity -> el.showInFrontPage }
            if (latestNewsMapEntries != null) {
                val articlesList = ArrayList<SectionsElementViewEntity>()
                // Each front-page element contributes its children, then itself, and the result is
                // filtered again. Example: A with children B (shown) and C (hidden) gives [B, C,
                // A], then [B, A] before sorting.
                for (element: SectionsElementViewEntity in latestNewsMapEntries) {
                    val keysLatestNews: List<SectionsElementViewEntity> = listOf(element)
                    articlesList.addAll((element.elements ?: emptyList()) + keysLatestNews)
                }
                articles = articlesList.filter { e: SectionsElementViewEntity -> e.showInFrontPage }.sortedWith(SortByFieldComparator(0))
            }
        }

        // An empty stored version marks a first installation. Any value other than "18.0.0",
        // including empty, shows onboarding.
        val existingContentInfo = readPreference(versionPreferences.settings.sharedPreferences, "last_version_code", "")

        // Merge and update state atomically; editions are fetched on every attempt
        do {
            val expect = _uiState.value
            val state = expect
            // Editions are fetched inside the loop, so a lost compare-and-set refetches them.
            val editions = getEditionUseCase.getEditions()
            // "myzone" is left out of tabs but can still be chosen as selectedTab. With no visible
            // tabs, no front page is selected and the history starts at 0.
            val newState = state.copy(
                editionSelected = getEditionUseCase.editionRepository.getSelectedEditionKey(),
                editions = editions,
                tabs = sortedSections.filter { it.section != "myzone" },
                selectedTab = findCurrentEdition(sortedSections),
                isFirstInstallation = existingContentInfo.isEmpty(),
                showOnBoarding = existingContentInfo != "18.0.0",
                sectionSelectedFrontPage = sortedSections.firstOrNull()?.elements?.firstOrNull()?.id,
                selectionHistory = arrayListOf(sortedSections.firstOrNull()?.elements?.firstOrNull()?.id ?: 0),
                sectionList = articles
            )
            // selectedFrontPageUrl is written only after this attempt's state commits, so both
            // stay in step.
            if (_uiState.compareAndSet(expect, newState)) {
                getEditionUseCase.selectedFrontPageUrl = articles?.firstOrNull()?.url
                break
            }
        } while (true)

        // Load reels and check for new content
        val reelsResult = getReelsUseCase.loadReels("")
        // An ErrorResult leaves hasNewReels unchanged.
        when (reelsResult) {
            is SuccessResult -> {
                val reelsBusiness = reelsResult.value
                val (_, _, reelsRoute) = RouteTables.sectionOf("reels")
                // Only the third component of the section tuple is compared with currentTab.
                val isReelsTab = currentTab == reelsRoute
                if (isReelsTab) {
                    // Active on Reels screen — mark reels as viewed
                    val latestReels = getReelsUseCase.latestReels
                    if (latestReels != null) {
                        // On the Reels tab, the current count is stored as already seen.
                        getReelsUseCase.settings.store.put(latestReels.getReelVideosKey(), "reelsList")
                    }
                }
                // Update hasNewReels
                do {
                    val s = _uiState.value
                    var hasNewReelsContent = false
                    // On the Reels tab, or without latestReels, hasNewReels is false. Otherwise
                    // the count is compared with the stored one, which defaults to 0.
                    if (!isReelsTab) {
                        val latestReels = getReelsUseCase.latestReels
                        if (latestReels != null) {
                            hasNewReelsContent = latestReels.getReelVideosKey() != readPreference(getReelsUseCase.settings.store.sharedPreferences, "reelsList", 0)
                        }
                    }
                } while (!_uiState.compareAndSet(s, s.copy(hasNewReels = hasNewReelsContent)))
            }
            is ErrorResult -> {

            }
        }
    }

    /**
     * Returns the first tab whose route equals currentTab, or null. While currentTab is still "",
     * only a tab routed to "" matches.
     */
    fun findCurrentEdition(tabs: List<TabViewEntity>): TabViewEntity? {
        for (tab: TabViewEntity in tabs) {
            val (_, _, route) = RouteTables.sectionOf(tab.section)
            if (route == currentTab) {
                return tab
            }
        }
        return null
    }

    // --- UI setters ---
    fun setRefreshing(show: Boolean) {
        // Retries so a concurrent state update is not overwritten. Only showFullScreenPlayer
        // changes.
        do {
            val current = _uiState.value
        } while (!_uiState.compareAndSet(current, current.copy(showFullScreenPlayer = show)))
    }
}
