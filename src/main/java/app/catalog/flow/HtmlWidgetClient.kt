package app.catalog.flow

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebView client of an HTML widget (NewsComposables.createWebView; R8's merged client,
 * kind 2). The widget page does not navigate itself: a link it opens runs the remembered link
 * callback (state.onLinkClicked, which opens the widget's link URL) instead. A page that fails to
 * load runs state.onLoaded, which sets state.loading, and the widget shows its fallback content
 * in place of the WebView.
 */
class HtmlWidgetClient(private val state: HtmlWidgetState) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        state.onLinkClicked?.invoke()
        return true
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors of sub-resources (images, scripts) leave the page shown.
        if (request?.isForMainFrame == true) {
            state.onLoaded?.invoke()
        }
    }
}
