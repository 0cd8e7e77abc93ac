package app.comments

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.webview.GoBackFunctionReference
import app.webview.WebviewUrlFilter

/**
 * Effect block for the Disqus web view. It creates a [GoBackFunctionReference] for back navigation,
 * hands it to [onEffect] and returns the result that is used when the effect is disposed.
 *
 * @param onEffect Receives the created [GoBackFunctionReference].
 * @param onGoBack The callback function to handle back navigation.
 * @param backState The state object passed to the back navigation reference.
 * @param viewModel The [WebviewUrlFilter] passed to the back navigation reference.
 * @param darkMode A boolean indicating whether dark mode is enabled.
 * @return A [DisposableEffectResult] that manages the disposal of the effect.
 */
internal class DisqusWebView(
    private val onEffect: (GoBackFunctionReference?) -> Unit,
    private val onGoBack: () -> Unit,
    private val backState: MutableState<WebView?>,
    private val viewModel: WebviewUrlFilter,
    private val darkMode: Boolean,
): (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Runs as a DisposableEffect block. Each run creates a new GoBackFunctionReference.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Create a GoBackFunctionReference to handle back navigation
        val dispose = GoBackFunctionReference(onGoBack, backState, viewModel, darkMode)
        // The receiver gets the reference immediately, before the effect result exists.
        onEffect(dispose)
        // The result is built from onEffect, not from the reference just created.
        return scope.onDispose { onEffect(null) }
    }
}
