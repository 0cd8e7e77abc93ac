package com.nordetor.prisauseraccountsdk.common.ui

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows [url] in a WebView. [onLoadSuccess] gets the view once a page has finished loading;
 * [onRequestClose] runs when the page asks to close its window.
 */
@Composable
fun WebViewScreen(
    modifier: Modifier = Modifier,
    url: String,
    onLoadSuccess: (WebView) -> Unit,
    onRequestClose: () -> Unit
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String?) {
                        onLoadSuccess(view)
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onCloseWindow(window: WebView) {
                        onRequestClose()
                    }
                }
                loadUrl(url)
            }
        }
    )
}
