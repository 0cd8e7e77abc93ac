/*
 * Builds the WebView for a Compose AndroidView, wires both clients and the swipe listener to
 * shared state, then loads or restores a page. It also publishes the WebView through webViewState
 * and returns it inside a fresh FrameLayout.
 */
package app.webview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class WebViewFactory(
    private val swipeDisabled: Boolean,
    private val baseUrl: String,
    private val onSwipeStateChanged: (Boolean) -> Unit,
    private val themeState: MutableState<UiState>,
    private val viewModel: WebViewViewModel,
    private val loadingState: MutableState<Boolean>,
    private val savedState: Bundle,
    private val initialUrl: String,
    private val webViewState: MutableState<WebView?>,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        // This value is handed to both clients under their gameId parameter.
        val isPrivateAvailable = themeState.value.isPrivateAvailable
        val swipeActive = !swipeDisabled
        val shouldCancelRequest: (WebResourceRequest?) -> Boolean = { request ->
            viewModel.shouldCancelRequest(context, request)
        }
        val webViewCallbacks = WebViewCallbacks(loadingState)

        return WebView(context).apply {
            // Starts true and is given to both clients, so whatever onPageLoaded writes through
            // one client is read through the other.
            val zoomFinished = Ref.BooleanRef().apply { element = true }
            // Only the touch listener reads and writes these; they carry the last touch point
            // between events.
            val startX = Ref.FloatRef()
            val startY = Ref.FloatRef()

            webChromeClient = WebViewChromeClient(
                webView = this,
                pageLoaded = zoomFinished,
                gameId = isPrivateAvailable,
                baseUrl = baseUrl,
                pageCallbacks = webViewCallbacks
            )

            webViewClient = WebViewPageClient(
                requestFilter = shouldCancelRequest,
                gameId = isPrivateAvailable,
                pageLoaded = zoomFinished,
                baseUrl = baseUrl,
                webView = this,
                pageCallbacks = webViewCallbacks
            )

            settings.apply {
                // Each load goes to the network instead of the HTTP cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                domStorageEnabled = true
                builtInZoomControls = false
                // Together with useWideViewPort, the page is laid out at its viewport width and
                // zoomed out to fit the screen.
                loadWithOverviewMode = true
                useWideViewPort = true
            }

            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = true
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true
            overScrollMode = View.OVER_SCROLL_NEVER

            setOnTouchListener(
                SwipeBackTouchListener(
                    startX = startX,
                    startY = startY,
                    webView = this,
                    onSwipe = onSwipeStateChanged,
                    swipeBackAllowed = swipeActive
                )
            )

            // An empty Bundle means no saved WebView state, so initialUrl is loaded; otherwise
            // restoreState brings back the saved history in place of that load.
            if (savedState.isEmpty) {
                loadUrl(initialUrl)
            } else {
                restoreState(savedState)
            }

            // Set before the let below, which reads the WebView back from this state.
            webViewState.value = this
        }.let {
            FrameLayout(context).apply {
                (webViewState.value?.parent as? ViewGroup)?.removeView(webViewState.value)
                addView(webViewState.value)
            }
        }
    }
}
