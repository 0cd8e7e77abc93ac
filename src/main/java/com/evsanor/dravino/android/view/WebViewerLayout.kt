/*
 * Wraps a single WebView with JavaScript and DOM storage enabled in a vertical layout, and reports
 * page start, load progress and the finished page's title to an optional Listener. Content comes
 * in three ways: a raw HTML string, an external URL, or a raw resource read into a string. The url
 * field links loading to reporting, because onPageFinished reports a title only while url is
 * non-empty. Subclasses supply loadPageContent, and detaching from the window blanks the page.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.utils.file.FileUtil
import timber.log.Timber

open class WebViewerLayout @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: Listener? = null
    /**
     * Added as the layout's only child in init.
     */
    var webView: WebView = WebView(context)
    /**
     * Set by loadExternalResource and reset to "" by loadInternalResource. loadContent leaves it
     * unchanged, so whether its pages report a title depends on the last resource call.
     */
    var url: String? = null

    init {
        orientation = LinearLayout.VERTICAL
        with(webView) {
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                // Combined with the wide viewport, pages open zoomed out to fit their width.
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    // With url null or "" nothing is reported and super is skipped. Null page
                    // titles are dropped as well.
                    if (!TextUtils.isEmpty(this@WebViewerLayout.url)) {
                        view.title?.let { title ->
                            listener?.onPageFinished(title)
                        }
                        super.onPageFinished(view, url)
                    }
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    listener?.onPageStarted()
                    super.onPageStarted(view, url, favicon)
                }
            }
            webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    listener?.onProgressChanged(newProgress)
                    super.onProgressChanged(view, newProgress)
                }
            }
        }

        addView(webView)
    }

    fun loadPageContent(pageName: WebContentType) {
        loadPageContent(pageName, null, 0)
    }

    /**
     * No-op in the base class; the one-argument overload passes a null newspaper and width 0.
     */
    open fun loadPageContent(pageName: WebContentType, newspaper: Newspaper?, width: Int) {}

    fun canGoBack(): Boolean = webView.canGoBack()

    fun canGoForward(): Boolean = webView.canGoForward()

    fun goBack() {
        webView.goBack()
    }

    fun goForward() {
        webView.goForward()
    }

    fun loadContent(content: String) {
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    fun loadExternalResource(url: String) {
        this.url = url
        webView.loadUrl(url)
    }

    /**
     * resourceId 0 clears url and returns without loading, so the previous page stays on screen.
     */
    fun loadInternalResource(resourceId: Int) {
        url = ""
        if (resourceId == 0) {
            return
        }
        // If reading throws, or returns null and fails at !!, the error is logged and an empty
        // page loads.
        var sb = StringBuilder()
        try {
            sb = FileUtil.readStream(resources.openRawResource(resourceId))!!
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        // The asset base URL lets relative links in the HTML resolve to files under assets.
        webView.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null)
    }

    override fun onDetachedFromWindow() {
        // Loading an empty page replaces whatever is shown before the view leaves the window.
        webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", null)
        super.onDetachedFromWindow()
    }

    interface Listener {
        fun onPageFinished(title: String)
        fun onPageStarted()
        fun onProgressChanged(newProgress: Int)
    }
}
