/*
 * Replaces the editions in the UI state with the language code of each edition from the remote
 * config repository.
 */
package app.onboarding3

import kotlinx.coroutines.flow.update

class RefreshCheckListAction(
    private val viewModel: OnboardingViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.uiStateFlow.update { state -> state.copy(editions = viewModel.getEditionUseCase.getEditions().map { it.lang }) }
    }
}
