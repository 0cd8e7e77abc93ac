package app.search

import kotlinx.coroutines.flow.update

/**
 * Launched by ResultsLoader each time a fresh search replaces the results: once the replacement
 * stands, the step shown is the one the results call for — the found editions (RESULTS) when there
 * are some, else the form (SEARCH, with its "no results" notice). A newer search already loading
 * (LOADING) is left alone. GUESS: the tree names this action only by its call; its body is read
 * from its name and the step rule of ResultsLoader.
 */
class ResetStepAction(private val viewModel: SearchViewModel2) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.uiState.update { state ->
            val step = if (state.results.isEmpty()) SearchState.SEARCH else SearchState.RESULTS
            if (state.step == SearchState.LOADING || state.step == step) state else state.copy(step = step)
        }
    }
}
