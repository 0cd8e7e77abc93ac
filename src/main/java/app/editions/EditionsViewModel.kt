package app.editions

import analytics.tracking.AnalyticsTracker2
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.remoteconfig.RemoteConfigRepository
import dispatch.CoroutineDispatchers
import flow.FlowUtils
import flow.ReadOnlyState

class EditionsViewModel(
    val analyticsManager: AnalyticsTracker2,
    val getEditionUseCase: RemoteConfigRepository,
    val navigationManager: NavigationManager
) : ScopedViewModel(CoroutineDispatchers.Main) {

    /**
     * Starts with "esES" and no editions until the loading loop replaces this state.
     */
    private val editionsState = FlowUtils.stateFlowOf(UIState(
        editionSelected = "esES",
        editions = emptyList<Any?>()
    ))

    /**
     * Callers get a read-only view, so only this view model writes the state.
     */
    val editionsFlow: ReadOnlyState<UIState> = ReadOnlyState(editionsState)

    init {

        // Retries until the loaded editions replace a state that was not changed meanwhile.
        launchInScope(dispatcher) {
            while (true) {
                val current = editionsState.getValue()
                val editions = getEditionUseCase.getEditions()
                // The current provider language replaces the initial "esES" selection.
                val defaultEdition = getEditionUseCase.languageProvider.currentLanguage()
                val newState = UIState(
                    editionSelected = defaultEdition,
                    editions = editions
                )
                // A failed compareAndSet repeats both fetches. The new state never reads current,
                // so current only detects concurrent changes.
                if (editionsState.compareAndSet(current, newState)) break
            }
        }
    }
}
