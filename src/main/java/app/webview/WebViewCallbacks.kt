package app.webview

import androidx.compose.runtime.MutableState

/**
 * What onPageLoaded calls when a page has loaded, for the web views WebViewFactory builds: the
 * loading state is cleared (as webContent clears its busy state).
 */
internal class WebViewCallbacks(private val loadingState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loadingState.value = false
    }
}
