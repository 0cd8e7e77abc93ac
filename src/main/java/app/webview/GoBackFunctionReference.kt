package app.webview

import androidx.compose.runtime.MutableState

/**
 * Exposes goBack as a Boolean callback, for callers that use its result.
 */
internal class GoBackFunctionReference(
    private val onBack: () -> Unit,
    private val backState: MutableState<Boolean>,
    private val viewModel: WebViewViewModel,
    private val canGoBack: Boolean,
) : () -> Boolean {
    override fun invoke(): Boolean = goBack(onBack, backState, viewModel, canGoBack)
}
