/*
 * Routes observed values to one of two targets chosen by an integer kind fixed at construction.
 * Kind 0 passes a possibly null Resource to the search results provider's static handler. Any
 * other kind treats the value as an HTML string, configures the holder's WebView and loads the
 * markup into it.
 */
package com.evsanor.dravino.android.publications.adapter

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import app.holder2.SharedLiveItemViewHolder
import com.evsanor.dravino.android.core.Resource
import com.taboola.android.k0_2

class DispatchingObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    /** Forwards the observed value to the target selected by [kind]. */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> { // SearchResultsArticlesDataProvider::handleResults
                // The nullable cast lets a null value through to the handler, while a non-null
                // value of another type throws ClassCastException.
                val res = value as Resource<*>?
                SearchResultsArticlesDataProvider.handleResults(target as SearchResultsArticlesDataProvider, res)
            }
            else -> { // SharedLiveItemViewHolder: renders the HTML in its WebView
                // This cast is non-nullable, so a null value here throws instead of loading an
                // empty page.
                val content = value as String
                val holder = target as SharedLiveItemViewHolder
                with(holder.binding) {
                    // The settings are reapplied on every change, before the client is set and the
                    // content is loaded, so each load runs with JavaScript and DOM storage
                    // enabled.
                    webView.webChromeClient = WebChromeClient()
                    with(webView.settings) {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        loadsImagesAutomatically = true
                        defaultTextEncodingName = "utf-8"
                        layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                        useWideViewPort = false
                    }

                    webView.isHorizontalScrollBarEnabled = false
                    webView.isVerticalScrollBarEnabled = false
                    webView.isScrollContainer = false

                    webView.webViewClient = k0_2(this, 5)
                    // Load failures are only printed, so no exception from this call escapes
                    // onChanged.
                    try {
                        webView.loadDataWithBaseURL("https://twitter.com", content, "text/html", "utf-8", null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
