package app.express2

import kotlinx.coroutines.flow.update

/**
 * ContentViewModel's callbacks merged into one class, told apart by [kind]. Kind 1 is the
 * text-to-speech tracker's dismiss: it hides the access dialog that checkTtsPermission raised.
 */
class ViewModelCallback(val viewModel: ContentViewModel, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        if (kind == 1) {
            viewModel.uiState.update { it.copy(showTtsAccessDialog = false) }
        }
    }
}
