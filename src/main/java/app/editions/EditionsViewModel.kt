/*
 * Loads the available editions and the current language into a state flow that the screen reads.
 * Until loading completes, the state selects esES and lists no editions.
 */
package app.editions

import analytics.tracking.AnalyticsTracker2
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Dispatchers

class EditionsViewModel(
    val analyticsManager: AnalyticsTracker2,
    val getEditionUseCase: RemoteConfigRepository,
    val navigationManager: NavigationManager
) : ScopedViewModel(Dispatchers.Main) {

    private val editionsState = MutableStateFlow(UIState(
        editionSelected = "esES",
        editions = emptyList<Any?>()
    ))

    /**
     * This read-only view means only this class updates the state.
     */
    val editionsFlow: StateFlow<UIState> = editionsState.asStateFlow()

    /** The navigation manager under the name the screen actions read. */
    val navigator: NavigationManager get() = navigationManager

    init {

        // Retries until the loaded editions replace a state that was not changed meanwhile.
        launchInScope(dispatcher) {
            while (true) {
                val current = editionsState.value
                val editions = getEditionUseCase.getEditions()
                val defaultEdition = getEditionUseCase.languageProvider.currentLanguage()
                val newState = UIState(
                    editionSelected = defaultEdition,
                    editions = editions
                )
                // compareAndSet compares states with data-class equality, so an equal state set
                // meanwhile still counts as unchanged. On failure, both remote lookups run again
                // before the next attempt.
                if (editionsState.compareAndSet(current, newState)) break
            }
        }
    }
}
