package app.home4

import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.Dispatchers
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

    /** Leaves the screen: back with the right-to-left transition. */
    fun navigateBack() {
        AppUiUtils.applyRightLeftTransition(navigationManager)
    }
}
