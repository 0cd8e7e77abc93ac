package app.detail

import androidx.compose.runtime.MutableState
import app.news.ui.AppUiUtils

/**
 * Back press handler. onBackState may hold null, and then it always falls back to the right-left
 * transition.
 */
class BackHandlerReference(
    val viewModel: NewsDetailViewModel,
    val onBackState: MutableState<*>,
    val uiStateHolder: MutableState<*>
) : Function0<Unit> {
    override fun invoke() {
        val currentState = this.uiStateHolder.value as DetailUiState
        val onBackAction = this.onBackState.value as (() -> Unit)?

        // A registered back action takes over when the state asks for it, else navigate back
        if (currentState.shouldInterceptBack() && onBackAction != null) {
            onBackAction.invoke()
        } else {
            AppUiUtils.applyRightLeftTransition(this.viewModel.navigationManager)
        }
    }
}
