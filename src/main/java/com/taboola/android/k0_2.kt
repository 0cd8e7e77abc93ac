package com.taboola.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web client of the live feed's embedded posts (the app's own class under this name, not
 * the ad SDK's): the embed's HTML loads in place and a link tapped in it opens outside the card,
 * in the app or browser that handles it. [binding] is the card's binding; kind 4 is the Facebook
 * embed. [c] is the embed's last JavaScript result code, which JsResultCallback reads.
 */
class k0_2(private val binding: Any?, private val kind: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        // Only a tap leaves the card; loads the embed makes itself stay in it.
        if (!request.hasGesture()) return false
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }

    companion object {
        @JvmField
        var c: Int = 0
    }
}
