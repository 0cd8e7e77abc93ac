package app.home4

import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.Dispatchers
import app.notifications.LambdaDispatcher
import app.ui.config2.Environment
import app.ui.config2.FontViewConfig
import app.ui.config2.LesViewConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LesViewModel(
    val navigationManager: NavigationManager,
    private val editionUseCase: RemoteConfigRepository,
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * Starts with no config, an empty event id and normal order, so the collector skips binding.
     */
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(
            lesConfig = null,
            eventId = "",
            isReversed = false
        )
    )

    /**
     * Read-only to callers; only this class can change the state.
     */
    val uiState = mutableState.asStateFlow()

    /**
     * Shows live event [eventId] in the order [isReversed] asks (oldest first when true): the view's
     * configuration with the event's news, video and YouTube cards opening their routes, in the
     * language of the selected edition.
     */
    fun loadEvent(eventId: String, isReversed: Boolean) {
        val language = if (editionUseCase.editionRepository.currentEdition().startsWith("en")) Environment.EN else Environment.ES
        val config = LesViewConfig(FontViewConfig(), null, NavigateAction(this, 0), LambdaDispatcher(this, 18), null, NavigateAction(this, 1), emptyList<String>(), language)
        mutableState.value = UiState(config, eventId, isReversed)
    }

    /** Leaves the screen: back with the right-to-left transition. */
    fun navigateBack() {
        AppUiUtils.applyRightLeftTransition(navigationManager)
    }
}
