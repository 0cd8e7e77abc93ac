package app.profile

import analytics.tracking.AnalyticsTracker2
import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.adapter.Adapter2
import app.auth2.SessionManager
import app.billing2.UserData
import app.consent.DidomiSetup
import app.core.viewmodel.ScopedViewModel
import app.dispatch8.CacheWrapper
import app.navigation2.NavigationManager
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig2.RemoteConfigManager
import app.ui5.SettingsHolder as ListenerAdapter
import com.amazon.device.ads.t0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

public class ProfileViewModel(
    public val didomiUseCase: DidomiSetup,
    public val navigationManager: NavigationManager,
    public val businessConfigHolder: ListenerAdapter,
    public val loginManager: SessionManager,
    public val sessionManager: t0_2,
    public val subscriptionRepository: CacheWrapper,
    public val userRepository: Adapter2,
    public val remoteConfigManager: RemoteConfigManager,
    public val getEditionUseCase: RemoteConfigRepository,
    public val analyticsManager: AnalyticsTracker2
) : ScopedViewModel(dispatcher = Dispatchers.IO) {
    public var currentUser: UserData? = null

    /**
     * This is read once at construction, so a later edition change is not seen here.
     */
    public val edition: String = getEditionUseCase.editionRepository.currentEdition()

    /**
     * Everything starts false or empty until loadProfile and its collectors fill it in.
     */
    public val uiState: MutableStateFlow<UIState> =
        MutableStateFlow(UIState(false, false, false, "", "", ""))

    public val uiStateFlow: StateFlow<UIState> = uiState.asStateFlow()

    public fun loadProfile() {
        val isLogged = sessionManager.z()
        // The cast throws unless the delegate is an Adapter2. currentUser is set before the update
        // so the lambda reads one stable value.
        currentUser = (userRepository.delegate as Adapter2).loadSession()
        uiState.update { state ->
            val user = currentUser
            state.copy(
                isLogged = isLogged,
                photo = user?.photo ?: "",
                name = user?.nameComplete ?: ""
            )
        }
        // Subscription status loads asynchronously and clears isLoadingUser there. Its failures go
        // to errorHandler.
        launchInScope(dispatcher, CollectSubscriptionLambda(this))
        // The edition row shows the current edition's name, each word capitalised.
        launchInScope(dispatcher, CollectNameLambda(this))
        val screen = AnalyticsItem(
            "dailynewscom/mizona", "Mi Zona| Espa\u00f1a | DAILY NEWS", null, "mizona", "",
            "https://dailynews.example/mizona", ScreenType.OTHER, "perfil", null, "mizona", "mizona", false, 32604164
        )
        analyticsManager.currentContent = screen
        // The previous screen is cleared before tracking, so this view is recorded with no
        // referrer.
        analyticsManager.previousUrl = ""
        analyticsManager.trackPageView(null)
    }
}
