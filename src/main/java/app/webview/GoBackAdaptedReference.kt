/*
 * Captures handleBack's four arguments and exposes the call as a () -> Unit, so the Boolean that
 * handleBack returns is dropped.
 */
package app.webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal class GoBackAdaptedReference(
    private val onBack: () -> Unit,
    private val backState: MutableState<WebView?>,
    private val viewModel: WebviewUrlFilter,
    private val canGoBack: Boolean,
) : () -> Unit {
    override fun invoke() {
        handleBack(onBack, backState, viewModel, canGoBack)
    }
}
