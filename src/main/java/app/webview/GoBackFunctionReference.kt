/*
 * Captures handleBack's four arguments and exposes the call as a () -> Boolean that hands back
 * handleBack's result.
 */
package app.webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal class GoBackFunctionReference(
    private val onBack: () -> Unit,
    private val backState: MutableState<WebView?>,
    private val viewModel: WebviewUrlFilter,
    private val canGoBack: Boolean,
) : () -> Boolean {
    override fun invoke(): Boolean = handleBack(onBack, backState, viewModel, canGoBack)
}
