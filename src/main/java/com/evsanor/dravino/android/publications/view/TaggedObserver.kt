/*
 * Forwards each LiveData update to a handler picked by an integer tag fixed at construction. It
 * casts the stored owner and argument to the types that handler expects, so a mismatched pairing
 * throws. Any tag not listed treats the value as embed HTML and loads it into a shared item's web
 * view.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import app.holder2.ExternalLinkClient
import app.holder2.SharedItemViewHolder
import app.live.SharedItem
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.rl

/**
 * owner and argument have no fixed type; what they must be depends entirely on type.
 */
class TaggedObserver(private val type: Int, private val owner: Any, private val argument: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Tag 0 is TAG_LATEST_ISSUES_CHANGED, so only values other than 0 through 3 reach the else
        // branch.
        when (type) {
            TAG_SEARCH_STATUS_CHANGED_BOOK -> {
                SearchResultsBooksView.onSearchStatusChanged(this.owner as SearchResultsBooksView, this.argument as Context, value as Resource<*>)
            }
            TAG_SEARCH_STATUS_CHANGED_PUBLICATION -> {
                SearchResultsPublicationsView.onSearchStatusChanged(this.owner as SearchResultsPublicationsView, this.argument as Context, value as Resource<*>)
            }
            TAG_RE_CITY_DIALOG_CALLBACK -> {
                // Unlike the other named tags, this one expects a Boolean value rather than a
                // Resource.
                rl.x(this.owner as rl, this.argument as InternalVendor, value as Boolean)
            }
            TAG_LATEST_ISSUES_CHANGED -> {
                PublicationDetailsView.onLatestIssuesChanged(this.owner as PublicationDetailsView, this.argument as PublicationDetailsViewModel, value as Resource<*>)
            }
            else -> {
                // Loads the embed html of a shared item into the item's web view
                val html = value as String
                val holder = this.owner as SharedItemViewHolder
                val link = this.argument as SharedItem

                holder.binding.let {
                    it.webView.apply {
                        val currentWebView = this
                        // JavaScript, DOM storage and wide-viewport overview mode are enabled so
                        // the embedded markup can run its scripts and scale to the view width.
                        settings.let { settings ->
                            webChromeClient = WebChromeClient()
                            initialScale = 1
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.loadsImagesAutomatically = true
                            settings.defaultTextEncodingName = "utf-8"
                            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                            settings.loadWithOverviewMode = true
                            settings.useWideViewPort = true
                        }
                        // Scrollbars and scroll-container behaviour are turned off, so the web
                        // view does not scroll on its own.
                        isHorizontalScrollBarEnabled = false
                        isVerticalScrollBarEnabled = false
                        isScrollContainer = false
                        webViewClient = ExternalLinkClient(it, link.url)
                        // Serves as the base URL, so relative links and the page's origin resolve
                        // against this host.
                        var url = "https://www.tiktok.com"
                        // A failed load is printed and swallowed, so it does not propagate out of
                        // onChanged.
                        try {
                            currentWebView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null)
                        }
                        catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }
        }
    }

    companion object {
        const val TAG_SEARCH_STATUS_CHANGED_BOOK = 1
        const val TAG_SEARCH_STATUS_CHANGED_PUBLICATION = 2
        const val TAG_RE_CITY_DIALOG_CALLBACK = 3
        const val TAG_LATEST_ISSUES_CHANGED = 0
    }
}
