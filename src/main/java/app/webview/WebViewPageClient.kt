/*
 * Handles page events for the WebView. When the page becomes visible it runs a script, on finish
 * it forwards to the shared onPageLoaded with the same state as WebViewChromeClient, and it lets
 * requestFilter decide which navigations are overridden.
 */
package app.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref

internal class WebViewPageClient(
    private val requestFilter: (WebResourceRequest?) -> Boolean,
    private val baseUrl: String,
    private val pageLoaded: Ref.BooleanRef,
    private val gameId: String,
    private val webView: WebView,
    private val pageCallbacks: WebViewCallbacks,
) : WebViewClient() {
    /**
     * String.format puts baseUrl in place of %s. The elements are hidden before
     * window.setDarkModeGame is called, so the hiding still happens even if that function is
     * missing and the call throws.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        // Hides the page's header, footer and login blocks and passes the value on to setDarkModeGame.
        view?.evaluateJavascript(
            """
    (function() {
        document.querySelectorAll(
            '[data-app="header"], [data-app="footer"], [data-app="login"]'
        ).forEach(el => {
            el.style.display = 'none';
        });
        window.setDarkModeGame('%s');
    })();
""".format(baseUrl), null
        )
    }

    /**
     * Also reached through WebViewChromeClient at progress 100, so onPageLoaded can run twice for
     * one page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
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

    /**
     * Returning true stops the WebView from loading the request itself, and false lets it load.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
        requestFilter(request)

    // onPageLoaded with the names this client calls it by.
    private fun onPageLoaded(hasZoomedOnce: Ref.BooleanRef, isPrivateAvailable: String, webView: WebView, baseUrl: String, pageCallbacks: WebViewCallbacks, url: String) =
        app.webview.onPageLoaded(hasZoomedOnce, isPrivateAvailable, webView, baseUrl, pageCallbacks, url)
}
