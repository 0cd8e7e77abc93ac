/*
 * Treats a progress of 100 as a finished page and forwards to the shared top-level onPageLoaded.
 * It passes the same BooleanRef and callbacks that WebViewPageClient uses, so both clients act on
 * one shared state.
 */
package app.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import kotlin.jvm.internal.Ref

internal class WebViewChromeClient(
    private val webView: WebView,
    private val pageLoaded: Ref.BooleanRef,
    private val gameId: String,
    private val baseUrl: String,
    private val pageCallbacks: WebViewCallbacks,
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // WebViewPageClient.onPageFinished also calls onPageLoaded, so one page can reach it
        // through both clients.
        if (newProgress == 100) {
            val url = webView.url
            // A page with no url yet is skipped.
            if (url != null) {
                onPageLoaded(
                    hasZoomedOnce = pageLoaded,
                    isPrivateAvailable = gameId,
                    webView = webView,
                    baseUrl = baseUrl,
                    pageCallbacks = pageCallbacks,
                    url = url,
                )
            }
        }
    }

    // onPageLoaded with the names this client calls it by.
    private fun onPageLoaded(hasZoomedOnce: Ref.BooleanRef, isPrivateAvailable: String, webView: WebView, baseUrl: String, pageCallbacks: WebViewCallbacks, url: String) =
        app.webview.onPageLoaded(hasZoomedOnce, isPrivateAvailable, webView, baseUrl, pageCallbacks, url)
}
