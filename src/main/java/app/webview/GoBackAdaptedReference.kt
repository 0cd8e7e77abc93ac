package app.webview

import androidx.compose.runtime.MutableState

/**
 * Same goBack call, with the result dropped, for callbacks that return Unit.
 */
internal class GoBackAdaptedReference(
    private val onBack: () -> Unit,
    private val backState: MutableState<Boolean>,
    private val viewModel: WebViewViewModel,
    private val canGoBack: Boolean,
) : () -> Unit {
    override fun invoke() {
        goBack(onBack, backState, viewModel, canGoBack)
    }
}
