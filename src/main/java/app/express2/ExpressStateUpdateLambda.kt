/*
 * Writes a freshly loaded paywall and login flag into the UI state with a compare-and-set retry
 * loop.
 */
package app.express2

class ExpressStateUpdateLambda(private val viewModel2: ContentViewModel) {
    suspend fun invoke() {
        val stateFlow = viewModel2.uiState
        while (true) {
            val currentState = stateFlow.value
            val paywall = viewModel2.adsLoader.loadPaywall()
            val isLogged = viewModel2.adsConfig.z()
            val updatedState = currentState.copy(
                paywall = paywall,
                isLogged = isLogged
            )
            // If another writer changed the state meanwhile, the loop retries and both values are
            // loaded again.
            if (stateFlow.compareAndSet(currentState, updatedState)) break
        }
    }
}
